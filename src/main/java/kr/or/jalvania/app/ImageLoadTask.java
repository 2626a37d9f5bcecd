/*
 * Replaces the image spans in a spannable with pictures downloaded from their source URLs. The
 * constructor takes the ImageSpans present at that moment. doInBackground fetches each one off the
 * main thread into a bitmap array with the same indexes. onPostExecute, back on the main thread,
 * swaps in a new span for each bitmap that arrived and sets the text again. The spannable is
 * changed in place, so the caller's object changes too.
 */
package kr.or.jalvania.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads the picture of each ImageSpan in the spannable in the background, then puts a span
 * showing it in the old one's place and sets the spannable on the TextView again. A picture that
 * can't be loaded leaves its span as it was.
 */
public class ImageLoadTask extends AsyncTask<Void, Void, Bitmap[]> {
    private Context context;
    private SpannableStringBuilder htmlSpannable;
    private TextView textView;
    private ImageSpan[] spans;
    private String TAG = "ImageLoadTask";

    public ImageLoadTask(Context context, SpannableStringBuilder htmlSpannable, TextView textView) {
        this.context = context;
        this.htmlSpannable = htmlSpannable;
        this.textView = textView;
        // Collected once here, so spans added later are ignored. This array's order is what ties
        // each bitmap back to its span.
        spans = htmlSpannable.getSpans(0, htmlSpannable.length(), ImageSpan.class);
    }

    @Override
    protected Bitmap[] doInBackground(Void... params) {
        // A slot stays null when the download throws, and decodeStream also yields null for data
        // it cannot decode. onPostExecute skips both cases.
        Bitmap[] bitmaps = new Bitmap[spans.length];
        for (int i = 0; i < spans.length; i++) {
            try {
                InputStream is = new URL(spans[i].getSource()).openStream();
                bitmaps[i] = BitmapFactory.decodeStream(is);
                is.close();
            } catch (IOException e) {
                // The failure is only logged, and the loop goes on with the next span.
                Log.d(TAG, spans[i].getSource() + " not loaded: " + e);
            }
        }
        return bitmaps;
    }

    @Override
    protected void onPostExecute(Bitmap[] bitmaps) {
        super.onPostExecute(bitmaps);
        for (int i = 0; i < spans.length; i++) {
            if (bitmaps[i] == null) {
                continue;
            }
            BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmaps[i]);
            // The drawable keeps its own pixel size: a picture 8 pixels wide gets bounds from 0 to
            // 8.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // Start and end are read before removeSpan, because afterwards the spannable no longer
            // knows the span and reports -1 for both.
            int start = htmlSpannable.getSpanStart(spans[i]);
            int end = htmlSpannable.getSpanEnd(spans[i]);
            htmlSpannable.removeSpan(spans[i]);
            // Passing the old source keeps getSource returning the same URL on the new span.
            htmlSpannable.setSpan(new ImageSpan(drawable, spans[i].getSource()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Setting the text again makes the view pick up the replaced spans.
        textView.setText(htmlSpannable);
    }
}
