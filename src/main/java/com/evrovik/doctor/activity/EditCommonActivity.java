/*
 * Edits one saved common phrase, a CommonAdvice passed as the "common" extra, covering its title,
 * content and pictures, and saves it with UploadCommenRequest. Existing image names arrive as one
 * comma-separated string and are split into the paths list. The image picker (request 100) and the
 * photo preview screen (request 34) can replace that list, and every replacement rebuilds the
 * GenerateFlowImageView thumbnails in the flow layout. Saving sends the fields at once when there
 * are no pictures. Otherwise it first uploads through flowViews and sends only when the
 * upload-count callback reports zero.
 */
package com.evrovik.doctor.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.elveria.widget.FlowLayout;
import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.i.GenerateFlowImageView;
import com.evrovik.doctor.dao.CommonAdvice;
import com.evrovik.doctor.request.UploadCommenRequest;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.widget.HeaderView;
import com.evrovik.doctor.widget.ProgressDialog;
import com.evrovik.doctor.widget.calendar.StringUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * 编辑常用语
 */
public class EditCommonActivity extends BaseActivity implements View.OnClickListener {
    private EditText commen_title_et, commem_content_et;
    private ImageView add_iv;
    private FlowLayout add_commen_pic_fl;
    private UploadCommenRequest uploadCommenRequest;
    private GenerateFlowImageView flowViews;
    private String commen_title, commen_content;

    private ProgressDialog progress;
    private HeaderView headerView;
    private CommonAdvice commonAdvice;
    private File file;
    /**
     * This code tells picker results apart in onActivityResult; thumbnail taps use request code 34
     * instead.
     */
    private final int REQUEST_IMAGE = 100;
    /**
     * Can mix server urls of images already on the phrase with local file paths from the picker.
     * Each activity result replaces the whole list rather than appending to it.
     */
    private List<String> paths = new ArrayList<String>();

    @Override
    protected int getActivityView() {
        return R.layout.activity_editcommon;
    }

    @Override
    protected void init() {
        commonAdvice = (CommonAdvice) getIntent().getSerializableExtra("common");
        // An imgNames value of "a.jpg,b.jpg" becomes two entries; a null or empty value leaves the
        // list empty.
        if (!StringUtil.isNullOrEmpty(commonAdvice.getImgNames())) {
            String[] urls = commonAdvice.getImgNames().split(",");
            for (int i = 0; i < urls.length; i++) {
                paths.add(urls[i]);
            }

        } else {
            paths.clear();
        }
    }

    @Override
    protected void initView() {

        headerView = (HeaderView) findViewById(R.id.headerView);
        commen_title_et = (EditText) findViewById(R.id.commen_title_et);
        commem_content_et = (EditText) findViewById(R.id.commem_content_et);
        add_iv = (ImageView) findViewById(R.id.add_iv);
        add_commen_pic_fl = (FlowLayout) findViewById(R.id.add_commen_pic_fl);
        progress = ProgressDialog.createDialog(this);


    }

    @Override
    protected void initEvent() {

        headerView.setRightButtonText("保存");
        commen_title_et.setText(commonAdvice.getCommontitle());
        commem_content_et.setText(commonAdvice.getContent());
        // Moves the cursor to the end of the title; the title must not be null for length() to
        // work.
        commen_title_et.setSelection(commonAdvice.getCommontitle().length());
        headerView.setOnHeaderClickListener(new HeaderView.OnHeaderClickEvent() {
            @Override
            public void onLeftButtonClick(View v) {

                finish();

            }

            @Override
            public void onRightButtonClick(View v) {
                uploadCommen();


            }
        });

        // Thumbnails are built here only for images the phrase already has. With none, flowViews
        // stays null until the picker returns.
        if (paths.size() > 0) {
            // Tapping a thumbnail opens CirclePublishPhotoActivity with the position as a string
            // and the full path list, using request code 34.
            flowViews = new GenerateFlowImageView(this, add_commen_pic_fl, paths, 4) {
                @Override
                public void getClickItem(int position) {
                    Intent i = new Intent(EditCommonActivity.this, CirclePublishPhotoActivity.class);
                    i.putExtra("position", position + "");
                    i.putStringArrayListExtra("paths", (ArrayList<String>) EditCommonActivity.this.paths);
                    startActivityForResult(i, 34);


                }
            };
            flowViews.generate();
        }
        add_iv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_iv:
                Intent intent = new Intent(this, MultiImageSelectorActivity.class);
                intent.putExtra("show_camera", true);
                // 选择数量
                intent.putExtra("max_select_count", 3);
                // 多选模式
                intent.putExtra("select_count_mode", 1);
                // 默认选择
                intent.putExtra("default_list", (ArrayList<String>) paths);
                startActivityForResult(intent, REQUEST_IMAGE);
                break;

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_IMAGE) {
            // The picker's list replaces paths entirely, and file keeps its first entry. An empty
            // result would make get(0) throw IndexOutOfBoundsException.
            paths = data.getStringArrayListExtra("select_result");
            file = new File(paths.get(0));

            flowViews = new GenerateFlowImageView(this, add_commen_pic_fl, paths, 4) {
                @Override
                public void getClickItem(int position) {
                    Intent i = new Intent(EditCommonActivity.this, CirclePublishPhotoActivity.class);
                    i.putExtra("position", position + "");
                    i.putStringArrayListExtra("paths", (ArrayList<String>) EditCommonActivity.this.paths);
                    startActivityForResult(i, 34);


                }
            };
            flowViews.generate();

        }
        // Any result with code 12 replaces paths with the "paths" extra and rebuilds the
        // thumbnails, whatever the request code was.
        if (resultCode == 12) {
            paths = data.getStringArrayListExtra("paths");
            flowViews = new GenerateFlowImageView(this, add_commen_pic_fl, paths, 4) {
                @Override
                public void getClickItem(int position) {
                    Intent i = new Intent(EditCommonActivity.this, CirclePublishPhotoActivity.class);
                    i.putExtra("position", position + "");
                    i.putStringArrayListExtra("paths", (ArrayList<String>) EditCommonActivity.this.paths);
                    startActivityForResult(i, 34);


                }
            };
            flowViews.generate();


        }
    }

    /**
     * 上传常用语
     */
    public void uploadCommen() {

        // Nothing is sent unless checkParams passes; it shows a toast for the first missing field.
        if (checkParams()) {

            // With no thumbnail view or no paths, imgNames is sent as an empty string and nothing
            // is uploaded.
            if(flowViews==null ||  paths.size() == 0){
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                String content = commem_content_et.getText().toString();
                String commontitle = commen_title_et.getText().toString();
                String imageNames = "";
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("commonid", commonAdvice.getCommonid());
                params.put("commontitle", commontitle);
                params.put("content", content);
                params.put("imgNames", imageNames);
                uploadCommenRequest = new UploadCommenRequest(this, params);
                uploadCommenRequest.execute();
            }else {
                // The progress dialog stays up while images upload; it is dismissed in the
                // callback after the request has been started.
                progress.show();
                // The listener has to be set before upLoad is called below, otherwise the count
                // reports would have nowhere to go.
                flowViews.setOnUpLoadThreadCount(new GenerateFlowImageView.OnUpLoadThreadCount() {
                    @Override
                    public void upLoadThreadConunt(int count) {

                        // Only a count of zero triggers the save; all other counts are ignored.
                        if (count == 0) {
                            String imageNames;
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                            String content = commem_content_et.getText().toString();
                            // Title and content are read and checked again here because the user
                            // could have changed them while the uploads ran.
                            if (StringUtil.isNullOrEmpty(content)) {
                                DialogUtil.showToast(EditCommonActivity.this, "请填写内容");
                            } else {

                                String commontitle = commen_title_et.getText().toString();
                                if (StringUtil.isNullOrEmpty(commontitle)) {
                                    DialogUtil.showToast(EditCommonActivity.this, "请填写标题");
                                } else {
                                    imageNames = "";
                                    if (flowViews != null) {
                                        // Names of successfully uploaded files are joined with ";"
                                        // and null entries are skipped, so ["a.jpg", null,
                                        // "b.jpg"] gives "a.jpg;b.jpg".
                                        List<String> fileNames = flowViews.getSuccessFiles();
                                        if (fileNames != null) {
                                            StringBuffer sb = new StringBuffer();
                                            for (String f : fileNames) {
                                                if (f != null)
                                                    sb.append(f).append(";");
                                            }
                                            // substring removes the trailing semicolon left by the
                                            // loop.
                                            if (sb.length() > 0) {
                                                imageNames = sb.substring(0, sb.length() - 1);
                                            }
                                        }
                                    }
                                    for (int i = 0; i < paths.size(); i++) {
                                        String path = "";
                                        if (paths.get(i).startsWith("http://")) {
                                            String url[] = paths.get(i).split("/");
                                            for (int j = 0; j < url.length; j++) {
                                                if (url[j].contains(".")) {

                                                    path = url[j];
                                                }
                                            }
                                            imageNames += (imageNames.length() > 0 ? ";" : "") + path;

                                        }
                                    }
                                    HashMap<String, Object> params = new HashMap<String, Object>();
                                    params.put("commonid", commonAdvice.getCommonid());
                                    params.put("commontitle", commontitle);
                                    params.put("content", content);
                                    params.put("imgNames", imageNames);
                                    uploadCommenRequest = new UploadCommenRequest(EditCommonActivity.this, params);
                                    uploadCommenRequest.execute();

                                    progress.dismiss();

                                }

                            }
                        }
                    }
                });
                // Starts the uploads; the listener set above receives the counts they report.
                flowViews.upLoad();
            }

        }
    }

    /**
     * Title is checked before content, so when both are empty only the title toast appears.
     */
    private boolean checkParams() {


        boolean result = false;

        String content = commem_content_et.getText().toString();

        String title = commen_title_et.getText().toString();

        if (StringUtil.isNullOrEmpty(title)) {
            DialogUtil.showToast(this, "请填写标题");
        } else if (StringUtil.isNullOrEmpty(content)) {
            DialogUtil.showToast(this, "请填写内容");

        } else {
            result = true;
        }
        return result;
    }

}
