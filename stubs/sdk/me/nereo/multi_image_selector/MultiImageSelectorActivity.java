// Replacement for the MultiImageSelector library's picker screen (outside code): lists the image
// files in the device's Pictures folder, newest first, lets the user tick up to "max_select_count"
// of them starting from "default_list", and returns the ticked paths in "select_result" with
// RESULT_OK. It offers no camera tile ("show_camera") and picks in multi mode only.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.evrovik.doctor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class MultiImageSelectorActivity extends Activity {

	private static final String EXTRA_SELECT_COUNT = "max_select_count";
	private static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
	private static final String EXTRA_RESULT = "select_result";
	private static final int DEFAULT_COUNT = 9;
	private static final int THUMB_SIZE = 200;

	private int maxCount;
	private ArrayList<String> selected;
	private final List<File> images = new ArrayList<File>();
	private Button commitButton;
	private ImageAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mis_activity_default);

		Intent intent = getIntent();
		maxCount = intent.getIntExtra(EXTRA_SELECT_COUNT, DEFAULT_COUNT);
		ArrayList<String> start = savedInstanceState != null
				? savedInstanceState.getStringArrayList(EXTRA_RESULT)
				: intent.getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
		selected = start != null ? new ArrayList<String>(start) : new ArrayList<String>();

		// The picker walks only the Pictures tree, recursively, and shows it as one flat grid with
		// no folder switcher. The library instead queries the media store for every image on the
		// device and lets the user pick a folder.
		collectImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), images);
		Collections.sort(images, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				return Long.compare(b.lastModified(), a.lastModified());
			}
		});
		findViewById(R.id.mis_empty).setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);

		GridView grid = (GridView) findViewById(R.id.mis_grid);
		adapter = new ImageAdapter();
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				toggle(images.get(position).getAbsolutePath());
			}
		});

		commitButton = (Button) findViewById(R.id.mis_commit);
		commitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putStringArrayListExtra(EXTRA_RESULT, selected);
				setResult(RESULT_OK, data);
				finish();
			}
		});
		updateCommitButton();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putStringArrayList(EXTRA_RESULT, selected);
	}

	private void toggle(String path) {
		if (selected.contains(path)) {
			selected.remove(path);
		} else if (selected.size() >= maxCount) {
			Toast.makeText(this, R.string.mis_msg_amount_limit, Toast.LENGTH_SHORT).show();
			return;
		} else {
			selected.add(path);
		}
		adapter.notifyDataSetChanged();
		updateCommitButton();
	}

	private void updateCommitButton() {
		if (selected.isEmpty()) {
			commitButton.setText(R.string.mis_action_done);
			commitButton.setEnabled(false);
		} else {
			commitButton.setText(getString(R.string.mis_action_done_count, selected.size(), maxCount));
			commitButton.setEnabled(true);
		}
	}

	private static void collectImages(File dir, List<File> out) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				collectImages(f, out);
			} else if (isImage(f.getName())) {
				out.add(f);
			}
		}
	}

	private static boolean isImage(String name) {
		String n = name.toLowerCase(Locale.US);
		return n.endsWith(".jpg") || n.endsWith(".jpeg") || n.endsWith(".png") || n.endsWith(".gif")
				|| n.endsWith(".bmp") || n.endsWith(".webp");
	}

	private static Bitmap decodeThumbnail(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int sample = 1;
		while (opts.outWidth / (sample * 2) >= THUMB_SIZE && opts.outHeight / (sample * 2) >= THUMB_SIZE) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, opts);
	}

	private class ImageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public Object getItem(int position) {
			return images.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView != null ? convertView
					: getLayoutInflater().inflate(R.layout.mis_list_item_image, parent, false);
			String path = images.get(position).getAbsolutePath();
			ImageView image = (ImageView) view.findViewById(R.id.mis_image);
			if (!path.equals(image.getTag())) {
				image.setTag(path);
				// The thumbnail is decoded synchronously on the main thread while the cell is
				// bound. The library loads its thumbnails in the background.
				image.setImageBitmap(decodeThumbnail(path));
			}
			((CheckBox) view.findViewById(R.id.mis_checkmark)).setChecked(selected.contains(path));
			return view;
		}
	}
}
