/*
 * Builds a grid of image thumbnails inside a parent ViewGroup from a list of paths, and prepares
 * an upload request for each path that is not yet on the server. generate() rebuilds the
 * thumbnails and the request list and keeps the parent's add_iv button as the last child. upLoad()
 * then runs the prepared requests on a background thread. Finished requests report the remaining
 * count through OnUpLoadThreadCount, and successful response bodies gather in uploadUrls, which
 * getSuccessFiles() returns. Subclasses decide what a thumbnail tap does by implementing
 * getClickItem.
 */
package com.evrovik.doctor.activity.i;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elveria.widget.numberprogressbar.NumberProgressBar;
import com.evrovik.doctor.R;
import com.evrovik.doctor.request.ImagePostRequest;
import com.evrovik.doctor.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public abstract class GenerateFlowImageView {

    /**
     * Thumbnails per row; the size formula splits the parent width by this value.
     */
    private int rowCount=3;
    private int imageSize;
    private ViewGroup parent;
    private List<String> selectedPaths;
    private Context mContext;
    private DisplayImageOptions options;
    /**
     * Response bodies of successful uploads. Nothing here ever clears this list, so it keeps
     * growing across generate calls.
     */
    private List<String> uploadUrls=new ArrayList<>();
    private ImagePostRequest imagePostRequest;
    private int urlType;
    /**
     * Requests still pending. It is reset to the request-list size each time a request is added,
     * then lowered from the upload callbacks.
     */
    private int count;
    /**
     * Holds requests for local paths only. generate clears and refills it, and upLoad executes it
     * in list order.
     */
    private ArrayList<ImagePostRequest> imagePostRequests=new ArrayList<ImagePostRequest>();
    public GenerateFlowImageView(Context context,ViewGroup parent,List<String> files,int urlType){

        this.parent=parent;
        this.selectedPaths=files;
        this.mContext=context;
        this.urlType=urlType;
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true) //设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)  //设置下载的图片是否缓存在SD卡中
                .showImageForEmptyUri(R.drawable.circle_default)
                .showImageOnFail(R.drawable.circle_default)
                .displayer(new RoundedBitmapDisplayer(5)) //是否设置为圆角，弧度为多少
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true).build();

        // Width per thumbnail is the parent width minus a 7 dp gap per column, split over
        // rowCount. For example, a 1080 px width at density 3 gives a 21 px gap, and (1080 - 63) /
        // 3 = 339 px.
        imageSize=(parent.getWidth()-(int) Util.UDensity.dpToPx(context,7)*rowCount)/rowCount;

        // getWidth() is 0 before layout, which makes the result negative (0 - 63 = -63, then -21),
        // so a fixed 286 px size is used instead.
        if (imageSize<0){
            imageSize=286;
        }
    }

    /**
     * This constructor differs from the other one: it uses separate placeholder images for empty
     * and failed loads, and it has no fallback for a negative size.
     */
    public GenerateFlowImageView(Context context,List<String> files,int urlType){

        this.parent=parent;
        this.selectedPaths=files;
        this.mContext=context;
        this.urlType=urlType;

        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true) //设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)  //设置下载的图片是否缓存在SD卡中
                .showImageForEmptyUri(R.drawable.empty_image)
                .showImageOnFail(R.drawable.fail_image)
                .displayer(new RoundedBitmapDisplayer(5)) //是否设置为圆角，弧度为多少
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true).build();

        imageSize=(parent.getWidth()-(int) Util.UDensity.dpToPx(context,7)*rowCount)/rowCount;

    }

    /**
     * Forwards a thumbnail tap to the subclass; the position is the index into the selected path
     * list.
     */
    public void itemViewClick(int position){

            getClickItem(position);
    }

    public abstract void getClickItem(int position);


    /**
     *主方法
     */

    public void generate(){

        // add_iv is looked up before removeAllViews, so on the first call it must already be
        // inside parent. Every later call re-adds it, so it can still be found.
        final ImageView add_iv=(ImageView)parent.findViewById(R.id.add_iv);
        add_iv.setPadding((int) Util.UDensity.dpToPx(mContext, 20), (int)Util.UDensity.dpToPx(mContext, 20),0,0);
        // An empty list leaves only the add button and drops all prepared requests. A null list
        // skips both branches and leaves the views as they were.
        if (selectedPaths!=null&&selectedPaths.size()==0){
            parent.removeAllViews();
            imagePostRequests.clear();
            // Detaches the button from whatever still holds it, because addView rejects a child
            // that already has a parent.
            ViewGroup tparent=(ViewGroup)add_iv.getParent();
            if (tparent!=null){
                tparent.removeView(add_iv);
            }
            parent.addView(add_iv);
        }

        if (selectedPaths != null && selectedPaths.size() > 0) {
            parent.removeAllViews();
            imagePostRequests.clear();
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imageSize, imageSize);
            for (int i = 0; i < selectedPaths.size(); i++) {
                String path = selectedPaths.get(i);
                // Paths that start with upload are already on the server and load from a fixed
                // remote image base address. Any other path is treated as a local file and given a
                // file URI prefix.
                if (path.startsWith("upload")){
                    path="http://image.media-host.example:8072/julu/"+selectedPaths.get(i);
                }else {
                    path="file:///"+path;
                }
                View view = View.inflate(mContext, R.layout.frg_circle_publish_image_item, null);
                ImageView selected_iv = (ImageView) view.findViewById(R.id.selected_iv);
                // Copied into a final local so that each click listener captures its own
                // iteration's index.
                final int position=i;
                selected_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        itemViewClick(position);
                    }
                });
                selected_iv.setLayoutParams(lp);
                // This item's progress bar is passed to its upload request below.
                NumberProgressBar pb = (NumberProgressBar) view.findViewById(R.id.number_progress_bar);

                parent.addView(view);
                ImageLoader.getInstance().displayImage(path, selected_iv, options);

                // Moving add_iv after every item keeps it as the last child of parent.
                ViewGroup tparent=(ViewGroup)add_iv.getParent();
                if (tparent!=null){
                    tparent.removeView(add_iv);
                }
                parent.addView(add_iv);

                // only local files still need uploading
                if (!selectedPaths.get(i).startsWith("upload")) {
                    // count takes the list size after each addition, so after the loop it equals
                    // the number of local paths. For example, three paths with one upload-prefixed
                    // path leave count at 2.
                    imagePostRequest = new ImagePostRequest(mContext, pb, selectedPaths.get(i),urlType);
                    imagePostRequests.add(imagePostRequest);
                    count = imagePostRequests.size();
                    imagePostRequest.setOnUploadFinish(new ImagePostRequest.OnUploadFinish() {
                        @Override
                        public void onSuccess(String responseBody) {

                            // The body is stored whether or not a listener is set.
                            uploadUrls.add(responseBody);
                            // The listener hears about successes and failures, and on success count
                            // drops only when a listener is set. A failure lowers count and also
                            // tells the listener.
                            if (onUpLoadThreadCount != null) {
                                count--;
                                onUpLoadThreadCount.upLoadThreadConunt(count);
                                System.out.println("count123:" + count);
                            }
                        }

                        @Override
                        public void onFail(String responseBody) {
                            count--;
                            if (onUpLoadThreadCount != null) {
                                onUpLoadThreadCount.upLoadThreadConunt(count);
                            }
                            System.out.println("count123:" + count);

                        }
                    });
                }
            }
        }

    }

    /**
     * 得到上传成功后的图片路径
     */
    public List<String> getSuccessFiles(){
        // Returns the live list rather than a copy, so it reflects uploads that finish after this
        // call.
        return uploadUrls;
    }

    /**
     * 设置表示图片上传线程的接口
     */
    public interface OnUpLoadThreadCount{

         void upLoadThreadConunt(int count);
    }
    /**
     * The callbacks read this field only when a request finishes, so a listener set after generate
     * still receives results from requests still running.
     */
    public OnUpLoadThreadCount onUpLoadThreadCount;

    public void setOnUpLoadThreadCount(OnUpLoadThreadCount onUpLoadThreadCount){
        this.onUpLoadThreadCount=onUpLoadThreadCount;
    }

    /**
     * Calls execute on each prepared request in list order from one new thread, so generate must
     * run first for there to be anything to upload.
     */
    public void upLoad(){

        new Thread(new Runnable() {
            @Override
            public void run() {

                for (int i=0;i<imagePostRequests.size();i++){

                    imagePostRequests.get(i).execute();
                }

            }
        }).start();

    }

}
