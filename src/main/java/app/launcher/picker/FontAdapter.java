/*
 * Lists every file in the assets fonts folder as a row showing the same sample text in that font,
 * and reports the chosen file name on tap.
 */
package app.launcher.picker;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ios.laucherforandroid.ioslauncherforandroid.R;

import java.io.IOException;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontHolder> {

    public final FontSelectListener listener;
    public final String text;
    public String[] fonts;

    public interface FontSelectListener {
        void onFontSelected(String fontName);
    }

    /**
     * If the assets folder cannot be listed, fonts becomes an empty array and the list shows no
     * rows.
     */
    public FontAdapter(Context context, String text, FontSelectListener listener) {
        this.listener = listener;
        this.text = text;
        try {
            fonts = context.getAssets().list("fonts");
        } catch (IOException e) {
            fonts = new String[0];
        }
    }

    @Override
    public int getItemCount() {
        return fonts.length;
    }

    @Override
    public void onBindViewHolder(@NonNull FontHolder holder, int position) {
        // The typeface is loaded again on each bind because a recycled row may still show another
        // font. The folder prefix is added back here because the list call returns bare names.
        holder.label.setTypeface(Typeface.createFromAsset(holder.label.getContext().getAssets(), "fonts/" + fonts[position]));
    }

    @NonNull
    @Override
    public FontHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FontHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ios_item_fonts, parent, false));
    }

    public class FontHolder extends RecyclerView.ViewHolder {

        public TextView label;

        public FontHolder(@NonNull View itemView) {
            super(itemView);
            this.label = itemView.findViewById(R.id.tv_font);
            // The text is set once because every row shows the same sample; only the typeface
            // changes per bind.
            this.label.setText(text);
            this.label.setOnClickListener(v -> onItemClick(v));
        }

        public void onItemClick(View v) {
            // Reports the bare file name, without the fonts/ prefix.
            listener.onFontSelected(fonts[getLayoutPosition()]);
        }

    }

}
