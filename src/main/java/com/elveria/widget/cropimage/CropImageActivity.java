/*
 * onCreate decodes a downsampled bitmap and builds a black frame holding CropView, with two
 * equal-width buttons over its bottom edge. CropView fits the bitmap into its size, starts the
 * square at 80% of the fitted image's shorter side, and moves it by drag deltas held within the
 * image. On save, getCropInBitmap maps the square back to bitmap pixels; that part is cut out,
 * scaled down if larger than OUTPUT_SIDE, and compressed into a new file in the cache dir. A
 * missing path or a file that can't be decoded ends the activity at once with RESULT_CANCELED.
 */
package com.elveria.widget.cropimage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.elveria.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops a square out of the image at the "path" extra: the square can be dragged over the image;
 * "save" writes the cropped part as a JPEG and returns its file under the "path" extra with
 * RESULT_OK, "cancel" returns RESULT_CANCELED.
 */
public class CropImageActivity extends Activity {

    private static final String EXTRA_PATH = "path";

    /** Longest side of the decoded image and of the saved crop. */
    private static final int MAX_SIDE = 1024;
    /**
     * A crop wider than this is scaled to exactly this square; a smaller one keeps its size.
     */
    private static final int OUTPUT_SIDE = 480;

    private CropView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bitmap bitmap = decode(getIntent().getStringExtra(EXTRA_PATH));
        if (bitmap == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        cropView = new CropView(this, bitmap);

        LinearLayout buttons = new LinearLayout(this);
        Button cancel = new Button(this);
        cancel.setText(R.string.elveria_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        Button save = new Button(this);
        save.setText(R.string.elveria_crop_save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAndFinish();
            }
        });
        // Zero width with weight 1 each splits the row evenly between the two buttons.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(save, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        // Added first, so the buttons are drawn over it and cover the bottom of the view.
        root.addView(cropView);
        root.addView(buttons, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);
    }

    private static Bitmap decode(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This pass only fills in the dimensions; no pixels are decoded.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample doubles until the longest side fits: a 4000×3000 image gives sample 4 and
        // decodes to 1000×750.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // Returns null when the file can't be decoded, which onCreate treats as a cancel.
        return BitmapFactory.decodeFile(path, options);
    }

    private void saveAndFinish() {
        Rect crop = cropView.getCropInBitmap();
        // The rect is a square inside the bitmap, as createBitmap requires.
        Bitmap cropped = Bitmap.createBitmap(cropView.bitmap, crop.left, crop.top, crop.width(), crop.height());
        // Only the width is checked since the crop is square; a 600-pixel crop becomes 480×480.
        if (cropped.getWidth() > OUTPUT_SIDE) {
            cropped = Bitmap.createScaledBitmap(cropped, OUTPUT_SIDE, OUTPUT_SIDE, true);
        }
        // The timestamp gives each save a new file instead of overwriting an earlier result.
        File out = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(out);
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (IOException e) {
            // If the file can't be opened, the caller gets RESULT_CANCELED and no path.
            setResult(RESULT_CANCELED);
            finish();
            return;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
        // The caller reads the new file's absolute path from the same "path" extra it passed in.
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_PATH, out.getAbsolutePath()));
        finish();
    }

    /**
     * The image fitted into the view, with a square frame that follows the finger within the
     * image.
     */
    static class CropView extends View {

        /**
         * Package-visible so saveAndFinish cuts from the same bitmap the view shows.
         */
        final Bitmap bitmap;
        private final RectF imageRect = new RectF();
        private final RectF cropRect = new RectF();
        private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint shadePaint = new Paint();
        /**
         * Last touch position, so each move shifts the frame by the distance since the previous
         * event.
         */
        private float lastX;
        private float lastY;

        CropView(Context context, Bitmap bitmap) {
            super(context);
            this.bitmap = bitmap;
            framePaint.setStyle(Paint.Style.STROKE);
            framePaint.setColor(Color.WHITE);
            framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
            shadePaint.setColor(0x88000000);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            // The scale fits the whole image in the view and keeps its aspect ratio. Example: a
            // 1000×750 image in a 1080×1920 view gives scale 1.08, an image 1080×810 centred
            // vertically, and a frame side of 648.
            float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
            float iw = bitmap.getWidth() * scale;
            float ih = bitmap.getHeight() * scale;
            imageRect.set((w - iw) / 2, (h - ih) / 2, (w + iw) / 2, (h + ih) / 2);
            float side = Math.min(iw, ih) * 0.8f;
            // Every size change re-centres the frame, losing any earlier drag.
            cropRect.set(imageRect.centerX() - side / 2, imageRect.centerY() - side / 2,
                    imageRect.centerX() + side / 2, imageRect.centerY() + side / 2);
        }

        /**
         * The frame in bitmap pixels (before the view has a size: the largest centred square).
         */
        Rect getCropInBitmap() {
            // A zero-width image rect means onSizeChanged hasn't run yet.
            if (imageRect.width() == 0) {
                int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
                int left = (bitmap.getWidth() - side) / 2;
                int top = (bitmap.getHeight() - side) / 2;
                return new Rect(left, top, left + side, top + side);
            }
            // One scale serves both axes because fitting keeps the aspect ratio; in the example
            // above it is 1000/1080.
            float scale = bitmap.getWidth() / imageRect.width();
            int left = Math.round((cropRect.left - imageRect.left) * scale);
            int top = Math.round((cropRect.top - imageRect.top) * scale);
            int side = Math.round(cropRect.width() * scale);
            // Rounding can push the square a pixel past the bitmap's edge; shrinking the side
            // keeps it inside for createBitmap.
            side = Math.min(side, Math.min(bitmap.getWidth() - left, bitmap.getHeight() - top));
            return new Rect(left, top, left + side, top + side);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getX();
                    lastY = event.getY();
                    // Returning true on the down event is what lets the view receive the move
                    // events that follow.
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getX() - lastX;
                    float dy = event.getY() - lastY;
                    // Clamps the move so the frame stays on the image: dx can't go below the room
                    // on the left or above the room on the right. Example: with 10 px of room on
                    // the right, a drag of 25 gives dx 10.
                    dx = Math.max(imageRect.left - cropRect.left, Math.min(imageRect.right - cropRect.right, dx));
                    dy = Math.max(imageRect.top - cropRect.top, Math.min(imageRect.bottom - cropRect.bottom, dy));
                    cropRect.offset(dx, dy);
                    // Taken from the raw event, not the clamped delta, so after pushing against an
                    // edge a drag back moves the frame at once.
                    lastX = event.getX();
                    lastY = event.getY();
                    invalidate();
                    return true;
            }
            return super.onTouchEvent(event);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(bitmap, null, imageRect, null);
            // Four bands shade the image around the frame: full width above and below it, then
            // left and right between its top and bottom, so no area is shaded twice.
            canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, cropRect.top, shadePaint);
            canvas.drawRect(imageRect.left, cropRect.bottom, imageRect.right, imageRect.bottom, shadePaint);
            canvas.drawRect(imageRect.left, cropRect.top, cropRect.left, cropRect.bottom, shadePaint);
            canvas.drawRect(cropRect.right, cropRect.top, imageRect.right, cropRect.bottom, shadePaint);
            // The outline is drawn last, on top of the shading.
            canvas.drawRect(cropRect, framePaint);
        }
    }
}
