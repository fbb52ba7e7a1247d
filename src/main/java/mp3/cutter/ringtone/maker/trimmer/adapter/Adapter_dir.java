/*
 * A RecyclerView adapter for an array of path strings that shows each entry by its file name. The
 * entry named "..." becomes a back row with a home icon and no menu. Names that
 * abyutils.isAudioSupportForCut rejects get a folder icon, and names it accepts show a thumbnail.
 * Menu and home clicks go to the stickyListener, and refresh swaps the whole array.
 */
package mp3.cutter.ringtone.maker.trimmer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

import mp3.cutter.ringtone.maker.trimmer.R;
import mp3.cutter.ringtone.maker.trimmer.util.abyutils;

public class Adapter_dir extends RecyclerView.Adapter<Adapter_dir.ViewHolder> {

    private stickyListener listener;
    private String[] paths;
    /**
     * Background color used for both the folder icon and the thumbnail in every row.
     */
    private int folderColor = Color.parseColor("#3F51B5");

    int highlightColor = Color.parseColor("#5087CEE6");

    public Adapter_dir(Context context, String[] paths) {

        this.paths = paths;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final TextView text1;
        public final ImageView folder;
        public final ImageView img_home;
        public final ImageView img_menu;
        public final ImageView img_thumb;

        public ViewHolder(View itemView) {
            super(itemView);
            text1 = (TextView) itemView.findViewById(R.id.txt_title);
            img_menu = (ImageView) itemView.findViewById(R.id.img_menu);
            folder = (ImageView) itemView.findViewById(R.id.img_folder);
            img_home = (ImageView) itemView.findViewById(R.id.img_home);
            img_thumb = itemView.findViewById(R.id.img_thumb);

        }
    }


    @Override
    public int getItemCount() {

        // A null array raises an exception that is caught here, so the list then shows zero rows
        // instead of crashing.
        int length = 0;

        try {
            length = paths.length;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return length;
    }

    @Override
    public void onBindViewHolder(Adapter_dir.ViewHolder holder, final int position) {
        String actualFileString = paths[position];

        File mfile = null;
        String fileName = null;


        try {
            mfile = new File(actualFileString);
            // getName keeps only the last path segment, which is what the "..." check and the
            // audio check below use.
            fileName = mfile.getName();

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Every branch below sets all three icon visibilities, because recycled rows keep the
            // state from their previous binding.
            holder.text1.setText(fileName);
            holder.folder.setBackgroundColor(folderColor);
            holder.img_thumb.setBackgroundColor(folderColor);

            // A literal "..." entry marks the back row; only its home icon is clickable.
            if (fileName.equals("...")) {
                holder.img_menu.setVisibility(View.INVISIBLE);
                holder.folder.setVisibility(View.VISIBLE);
                holder.img_home.setVisibility(View.VISIBLE);
                holder.folder.setImageResource(R.drawable.default_dir_back);
                holder.img_thumb.setVisibility(View.GONE);
            } else {
                if (!abyutils.isAudioSupportForCut(fileName)) {
                    holder.img_thumb.setVisibility(View.GONE);
                    holder.folder.setVisibility(View.VISIBLE);
                    holder.folder.setImageResource(R.drawable.default_dir);
                    holder.img_home.setVisibility(View.INVISIBLE);
                    holder.img_menu.setVisibility(View.VISIBLE);
                    holder.folder.setBackgroundColor(folderColor);

                } else {
                    holder.img_thumb.setVisibility(View.VISIBLE);
                    holder.folder.setVisibility(View.GONE);
                    holder.img_home.setVisibility(View.INVISIBLE);
                    holder.img_menu.setVisibility(View.VISIBLE);
                }

            }

            // The listener is read at click time, so setListener works even after the rows are
            // bound. The position passed is the one captured at this binding.
            holder.img_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.rightMenuClicked(v, position);
                    }
                }
            });
            holder.img_home.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.homeClicked(v);
                    }
                }
            });

        } catch (Exception e) {

        }

    }

    @Override
    public Adapter_dir.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // With a null parent, the layout params of the row's root view are not applied.
        View v = inflater.inflate(R.layout.row_folder, null);
        return new ViewHolder(v);
    }

    public void refresh(String[] paths) {
        this.paths = paths;
        // Rebinds every row, since the new array may differ in both length and content.
        notifyDataSetChanged();
    }

    public void refreshPos(int pos) {
        notifyItemChanged(pos);
    }

    public void setListener(stickyListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the row menu icon (with its position) and for the home icon on the "..." row.
     */
    public interface stickyListener {

        void rightMenuClicked(View v, int pos);

        void homeClicked(View v);
    }
}
