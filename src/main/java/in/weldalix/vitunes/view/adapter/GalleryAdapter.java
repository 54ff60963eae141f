/*
 * Lists saved background images in a RecyclerView, with a fixed "add" tile at adapter position 0
 * followed by one image tile per BackgroundEntity. The item list is therefore offset by one: list
 * index i appears at adapter position i + 1. Image tiles are decoded at a quarter of the screen
 * size to keep bitmaps small. Taps on the add tile and on image tiles both reach
 * listener.onImageClick with the adapter position, so the listener tells them apart by position 0.
 * Delete taps reach onImageDelete.
 */
package in.weldalix.vitunes.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ImageActionListener;
import iamutkarshtiwari.github.io.ananas.editimage.utils.BitmapUtils;
import in.weldalix.vitunes.R;
import background.storage.BackgroundEntity;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ImageActionListener listener;
    private List<BackgroundEntity> items;
    /**
     * Screen size is read once at construction and used as the basis for thumbnail decode size.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * View type ids: the add tile uses 0, every image tile uses 1.
     */
    private int addType = 0;
    private int itemType = 1;

    public GalleryAdapter(Context context,ImageActionListener listener) {
        this.context = context;
        this.listener = listener;
        items = new ArrayList<>();
        final DisplayMetrics dm = this.context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    private void onAddClick(int position,View view){
        listener.onImageClick(position);
    }
    private void onItemClick(int position,View view){
        listener.onImageClick(position);
    }
    private void onDeleteClick(int position,View view){
        listener.onImageDelete(position);
    }


    @Override
    public int getItemCount() {
        // Always one more row than the list, for the add tile; with 3 items there are 4 rows, and
        // a null list still shows the add tile.
        return items!=null?items.size()+1:1;
    }

    @Override
    public int getItemViewType(int position) {
        if(position==0){
            return addType;
        }
        return itemType;
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it are not shown until
     * the adapter is notified.
     */
    public List<BackgroundEntity> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        if(position==0){
            ((AddViewHolder)viewHolder).addButton.setOnClickListener(v->onAddClick(position,v));
        }else {
            ImageViewHolder viewHolder1=(ImageViewHolder) viewHolder;
            // Adapter position is one past the list index, so position 1 reads items.get(0).
            String path = items.get(position-1).getImagePath();
            // Passes a quarter of the screen's width and height as the target size, e.g. 270x585
            // on a 1080x2340 screen.
            viewHolder1.imageView.setImageBitmap(BitmapUtils.getSampledBitmap(path, screenWidth / 4, screenHeight / 4));
            viewHolder1.imageView.setOnClickListener(v->onItemClick(position,v));
            // The reported position is the adapter position, still one past the item's list index.
            viewHolder1.deleteButton.setOnClickListener(v->onDeleteClick(position,v));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if(viewType==addType){
            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.add_mydialerbg_layout,parent,false);
            return new AddViewHolder(view);
        }
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.mydialerbackground_item,parent,false);
        return new ImageViewHolder(view);
    }


    /**
     * Copies into the internal list, so later changes to the caller's list do not affect the
     * adapter. The argument must not be null, since addAll would throw.
     */
    public void setItems(List<BackgroundEntity> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder{

        ImageView imageView;
        ImageView deleteButton;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView=itemView.findViewById(R.id.imageView);
            deleteButton=itemView.findViewById(R.id.delete_image);
        }
    }

    public class AddViewHolder extends RecyclerView.ViewHolder{

        LinearLayout addButton;

        public AddViewHolder(@NonNull View itemView) {
            super(itemView);
            addButton=itemView.findViewById(R.id.add_button);
        }
    }
}
