/*
 * Fills each grid cell from two arrays read at the same position, names for the text and imageId
 * for the picture. getView inflates grid_single only when it gets no recycled view, and it always
 * sets both fields, so a reused cell never keeps another person's text or image.
 */
package application.messagechatcallvideo.whatimovibertangoppowacrajapou.Adaptter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import application.messagechatcallvideo.whatimovibertangoppowacrajapou.R;

public class customlistadapter_grid extends ArrayAdapter<String> {

    private final String[] names;
    private final Integer[] imageId;

    // names and imageId are read at the same index: cell i shows names[i] with picture imageId[i].
    public customlistadapter_grid(Context context, String[] names, Integer[] imageId) {
        // The superclass takes names as its items, so getCount is names.length; if imageId is
        // shorter, getView throws for the positions past its end.
        super(context, R.layout.grid_single, names);
        this.names = names;
        this.imageId = imageId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View grid = convertView;
        if (grid == null) {
            grid = LayoutInflater.from(getContext()).inflate(R.layout.grid_single, parent, false);
        }
        TextView textView = grid.findViewById(R.id.grid_text);
        ImageView imageView = grid.findViewById(R.id.grid_image);
        textView.setText(names[position]);
        imageView.setImageResource(imageId[position]);
        return grid;
    }
}
