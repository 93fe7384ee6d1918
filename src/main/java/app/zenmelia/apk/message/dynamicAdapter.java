/*
 * Binds a list of dynamicActivity.Recorder_dynamic records to rows inflated from the message_item
 * layout. The constructor reads the screen width once and derives two width bounds from it.
 * getView either inflates a new row or reuses a recycled one. A new row gets a view id that
 * imageIdAt looks up from the record's listid, and its child views are cached in a ViewHolder
 * stored as the row's tag. A reused row takes its holder back from that tag. Either way the
 * record's name, time, content and chat count are then copied into the row, and the count is
 * hidden when it is empty or "0".
 */
package app.zenmelia.apk.message;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.zenmelia.apk.R;

import java.util.List;

public class dynamicAdapter extends ArrayAdapter<dynamicActivity.Recorder_dynamic> {

    private LayoutInflater mInflater;
    /**
     * Bounds in pixels, set once in the constructor from the screen width and not changed
     * afterwards.
     */
    private int mMinItemWidth;
    private int mMaxItemWidth;

    public dynamicAdapter(@NonNull Context context, List<dynamicActivity.Recorder_dynamic> datas) {
        // The -1 resource id is not used to build rows, because getView below inflates
        // message_item itself.
        super(context, -1, datas);
        mInflater = LayoutInflater.from(context);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // 70 percent of the screen width in pixels, truncated toward zero. On a 1080 px wide
        // screen this is 756, and the line below gives 162.
        mMaxItemWidth = (int) (outMetrics.widthPixels * 0.7f); 
        mMinItemWidth = (int) (outMetrics.widthPixels * 0.15f); 
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        ViewHolder holder;
        // A null convertView means the list has no recycled row to offer, so a new one is inflated
        // and its child lookups are done once. Otherwise the holder saved in the tag is reused and
        // findViewById is skipped.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.message_item, parent, false);
            // The id is assigned only when the row is first inflated, from the record at this
            // position. listid must lie between 0 and 99, or imageIdAt throws.
            convertView.setId(imageIdAt(getItem(position).listid));
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.list_item_name);
            holder.time = (TextView) convertView.findViewById(R.id.list_item_time);
                    
            holder.chat = (TextView) convertView.findViewById(R.id.itme_message_chat);
            holder.content = (TextView) convertView.findViewById(R.id.list_item_content);
            holder.img=(ImageView)convertView.findViewById(R.id.list_item_img);
            // The else branch reads this tag back, so every inflated row must get its holder here
            // before it can be recycled.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // These setters run for new and recycled rows alike, overwriting whatever the row showed
        // for its previous item.
        holder.name.setText(getItem(position).name);
        holder.time.setText(getItem(position).content_time);
        holder.content.setText(getItem(position).contenthtml);
        holder.chat.setText(getItem(position).chat);
         // The count shows unless it is empty (the visitors list carries none) or "0". A null
         // chat would throw a NullPointerException here.
         if(getItem(position).chat.equals("") || getItem(position).chat.equals("0"))
         {
             // GONE rather than INVISIBLE, so the hidden count takes no space in the row layout.
             holder.chat.setVisibility(View.GONE);
         }
         else
         {
              holder.chat.setVisibility(View.VISIBLE);
         }

        return convertView;
    }

    /**
     * Holds the row's child views found at inflation, so a recycled row needs no further lookups.
     */
    private class ViewHolder {
        TextView time;
        View length;
        TextView chat;
        TextView content;
        TextView name;
        ImageView img;
    }
     /**
      * One hundred view ids in order, so index n holds layout_on_audio_list_n and imageIdAt can
      * use a listid directly as the index.
      */
     static int[] imageIds = {R.id.layout_on_audio_list_0, R.id.layout_on_audio_list_1,
            R.id.layout_on_audio_list_2, R.id.layout_on_audio_list_3, R.id.layout_on_audio_list_4,
            R.id.layout_on_audio_list_5, R.id.layout_on_audio_list_6, R.id.layout_on_audio_list_7,
            R.id.layout_on_audio_list_8, R.id.layout_on_audio_list_9, R.id.layout_on_audio_list_10,
            R.id.layout_on_audio_list_11, R.id.layout_on_audio_list_12, R.id.layout_on_audio_list_13,
            R.id.layout_on_audio_list_14, R.id.layout_on_audio_list_15, R.id.layout_on_audio_list_16,
            R.id.layout_on_audio_list_17, R.id.layout_on_audio_list_18, R.id.layout_on_audio_list_19,
            R.id.layout_on_audio_list_20, R.id.layout_on_audio_list_21, R.id.layout_on_audio_list_22,
            R.id.layout_on_audio_list_23, R.id.layout_on_audio_list_24, R.id.layout_on_audio_list_25,
            R.id.layout_on_audio_list_26, R.id.layout_on_audio_list_27, R.id.layout_on_audio_list_28,
            R.id.layout_on_audio_list_29, R.id.layout_on_audio_list_30, R.id.layout_on_audio_list_31,
            R.id.layout_on_audio_list_32, R.id.layout_on_audio_list_33, R.id.layout_on_audio_list_34,
            R.id.layout_on_audio_list_35, R.id.layout_on_audio_list_36, R.id.layout_on_audio_list_37,
            R.id.layout_on_audio_list_38, R.id.layout_on_audio_list_39, R.id.layout_on_audio_list_40,
            R.id.layout_on_audio_list_41, R.id.layout_on_audio_list_42, R.id.layout_on_audio_list_43,
            R.id.layout_on_audio_list_44, R.id.layout_on_audio_list_45, R.id.layout_on_audio_list_46,
            R.id.layout_on_audio_list_47, R.id.layout_on_audio_list_48, R.id.layout_on_audio_list_49,
            R.id.layout_on_audio_list_50, R.id.layout_on_audio_list_51, R.id.layout_on_audio_list_52,
            R.id.layout_on_audio_list_53, R.id.layout_on_audio_list_54, R.id.layout_on_audio_list_55,
            R.id.layout_on_audio_list_56, R.id.layout_on_audio_list_57, R.id.layout_on_audio_list_58,
            R.id.layout_on_audio_list_59, R.id.layout_on_audio_list_60, R.id.layout_on_audio_list_61,
            R.id.layout_on_audio_list_62, R.id.layout_on_audio_list_63, R.id.layout_on_audio_list_64,
            R.id.layout_on_audio_list_65, R.id.layout_on_audio_list_66, R.id.layout_on_audio_list_67,
            R.id.layout_on_audio_list_68, R.id.layout_on_audio_list_69, R.id.layout_on_audio_list_70,
            R.id.layout_on_audio_list_71, R.id.layout_on_audio_list_72, R.id.layout_on_audio_list_73,
            R.id.layout_on_audio_list_74, R.id.layout_on_audio_list_75, R.id.layout_on_audio_list_76,
            R.id.layout_on_audio_list_77, R.id.layout_on_audio_list_78, R.id.layout_on_audio_list_79,
            R.id.layout_on_audio_list_80, R.id.layout_on_audio_list_81, R.id.layout_on_audio_list_82,
            R.id.layout_on_audio_list_83, R.id.layout_on_audio_list_84, R.id.layout_on_audio_list_85,
            R.id.layout_on_audio_list_86, R.id.layout_on_audio_list_87, R.id.layout_on_audio_list_88,
            R.id.layout_on_audio_list_89, R.id.layout_on_audio_list_90, R.id.layout_on_audio_list_91,
            R.id.layout_on_audio_list_92, R.id.layout_on_audio_list_93, R.id.layout_on_audio_list_94,
            R.id.layout_on_audio_list_95, R.id.layout_on_audio_list_96, R.id.layout_on_audio_list_97,
            R.id.layout_on_audio_list_98, R.id.layout_on_audio_list_99};
    // Maps an item's list index to the view id assigned to its row
    private int imageIdAt(int listid)
    {
        // For example, listid 5 yields R.id.layout_on_audio_list_5, and a listid below 0 or above
        // 99 throws ArrayIndexOutOfBoundsException.
        return imageIds[listid];
    }
}
