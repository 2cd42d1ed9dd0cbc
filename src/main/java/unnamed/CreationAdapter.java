/*
 * Feeds a grid from a list of file paths. Each item is its path string, and each id is the
 * position. Every cell is a square ImageView half the screen width, and its image is loaded
 * through ImageLoader.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * The cells of the My Creation grid: one image a path.
 */
public class CreationAdapter extends BaseAdapter {

	private final Context context;
	private final List<String> paths;

	public CreationAdapter(Context context, List<String> paths) {
		this.context = context;
		this.paths = paths;
	}

	@Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public Object getItem(int position) {
		return paths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell already has its square size, so only a new cell gets layout params; the
		// load below runs for every cell, new or recycled.
		ImageView cell = (ImageView) convertView;
		if (cell == null) {
			cell = new ImageView(context);
			int size = context.getResources().getDisplayMetrics().widthPixels / 2;
			cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
		}
		ImageLoader.with(context).load(paths.get(position)).fit().centerCrop().into(cell);
		return cell;
	}
}
