/*
 * A RecyclerView adapter for a File array that shows each file's name and a menu icon that reports
 * the clicked position. refresh sorts the given array newest first, reads the last-created path
 * from MyApplication, and highlights the row whose absolute path equals it. getFile lets callers
 * map a clicked position back to its File.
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
import java.util.Arrays;

import mp3.cutter.ringtone.maker.trimmer.MyApplication;
import mp3.cutter.ringtone.maker.trimmer.R;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

public class FragAdapter_Trimmed extends RecyclerView.Adapter<FragAdapter_Trimmed.ViewHolder> {

    private menuClick menuListener;

    private File[] files;
    /**
     * Starts empty, so no row is highlighted until the first refresh.
     */
    private String lastCreatedPath = "";
    private int folderColor = Color.parseColor("#ffd387");
    private final int greyColor = Color.parseColor("#919191");

    int selectedColor = Color.parseColor("#8087CEE6");


    public FragAdapter_Trimmed(Context context, File[] files) {

        this.files = files;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final TextView text1;
        public final ImageView img_menu;
        public final View bg;

        public ViewHolder(View itemView) {
            super(itemView);
            text1 = (TextView) itemView.findViewById(R.id.txt_title);
            img_menu = (ImageView) itemView.findViewById(R.id.img_menu);
            bg = itemView.findViewById(R.id.bg);

        }
    }

    /**
     * Returns null when the array is null or the position is out of range, because the exception
     * is caught.
     */
    public File getFile(int pos) {
        File f = null;
        try {
            f = files[pos];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return f;
    }

    @Override
    public int getItemCount() {

        int length = 0;

        try {
            length = files.length;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return length;
    }

    @Override
    public void onBindViewHolder(FragAdapter_Trimmed.ViewHolder holder, final int position) {


        String fileName = null;


        try {
            fileName = files[position].getName();

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            holder.text1.setText(fileName);

            holder.img_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (menuListener != null) {
                        menuListener.menuClicked(v, position);
                    }
                }
            });

            // The highlight is a full absolute-path match against the path captured at the last
            // refresh.
            if (lastCreatedPath.equals(files[position].getAbsolutePath())) {
                holder.bg.setBackgroundColor(selectedColor);
            } else {

                // Recycled rows have to be reset explicitly, or they would keep an earlier
                // highlight.
                holder.bg.setBackgroundColor(Color.TRANSPARENT);

            }

        } catch (Exception e) {

        }

    }

    @Override
    public FragAdapter_Trimmed.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.row_trimmed_frag, null);
        return new ViewHolder(v);
    }

    public void refresh(File[] files) {


        try {
            // Sorts the caller's array in place by last-modified time, newest first. A null array
            // throws and is caught here, after which the list shows zero rows.
            Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Re-read at every refresh, so a newly created file becomes the highlighted row.
        this.lastCreatedPath = MyApplication.getLastCreatedFile();
        this.files = files;
        notifyDataSetChanged();
    }

    public void refreshEXdirs(Context context) {
        // The context is not used; this only rebinds every row against the current array.
        notifyDataSetChanged();
    }

    public void refreshPos(int pos) {
        notifyItemChanged(pos);
    }

    public void setFolderColor(int color) {

        if (this.folderColor != color) {
            this.folderColor = color;

        }

    }


    public void setMmenuClick(menuClick listener) {
        this.menuListener = listener;
    }

    public interface menuClick {
        void menuClicked(View v, int pos);
    }
}
