/*
 * Binds a list of coinmission records to rows inflated from coinmission_item inside an
 * ArrayAdapter. getView reuses recycled rows through a ViewHolder kept in each row's tag, then
 * fills the texts and the status badge from the item at that position. Each row's view id is
 * chosen by looking up the item's list value in the static imageIds table through imageIdAt.
 */
package app.zenmelia.apk.gift;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.zenmelia.apk.R;

import java.util.List;

public class coinmissionAdapter extends ArrayAdapter<coinmissionActivity.Recorder_coinmission> {

    private LayoutInflater mInflater;
    private int mMinItemWidth;
    private int mMaxItemWidth;
    /**
     * Table indexed by an item's list value, holding 100 entries for indexes 0 to 99; it is
     * static, so every adapter instance shares it, and it is read only by imageIdAt to pick a
     * row's view id.
     */
    static int[] imageIds = {R.id.layout_on_audio_list_0, R.id.layout_on_audio_list_1,
            R.id.layout_on_audio_list_2, R.id.layout_on_audio_list_3,
            R.id.layout_on_audio_list_4, R.id.layout_on_audio_list_5,
            R.id.layout_on_audio_list_6, R.id.layout_on_audio_list_7,
            R.id.layout_on_audio_list_8, R.id.layout_on_audio_list_9,
            R.id.layout_on_audio_list_10, R.id.layout_on_audio_list_11,
            R.id.layout_on_audio_list_12, R.id.layout_on_audio_list_13,
            R.id.layout_on_audio_list_14, R.id.layout_on_audio_list_15,
            R.id.layout_on_audio_list_16, R.id.layout_on_audio_list_17,
            R.id.layout_on_audio_list_18, R.id.layout_on_audio_list_19,
            R.id.layout_on_audio_list_20, R.id.layout_on_audio_list_21,
            R.id.layout_on_audio_list_22, R.id.layout_on_audio_list_23,
            R.id.layout_on_audio_list_24, R.id.layout_on_audio_list_25,
            R.id.layout_on_audio_list_26, R.id.layout_on_audio_list_27,
            R.id.layout_on_audio_list_28, R.id.layout_on_audio_list_29,
            R.id.layout_on_audio_list_30, R.id.layout_on_audio_list_31,
            R.id.layout_on_audio_list_32, R.id.layout_on_audio_list_33,
            R.id.layout_on_audio_list_34, R.id.layout_on_audio_list_35,
            R.id.layout_on_audio_list_36, R.id.layout_on_audio_list_37,
            R.id.layout_on_audio_list_38, R.id.layout_on_audio_list_39,
            R.id.layout_on_audio_list_40, R.id.layout_on_audio_list_41,
            R.id.layout_on_audio_list_42, R.id.layout_on_audio_list_43,
            R.id.layout_on_audio_list_44, R.id.layout_on_audio_list_45,
            R.id.layout_on_audio_list_46, R.id.layout_on_audio_list_47,
            R.id.layout_on_audio_list_48, R.id.layout_on_audio_list_49,
            R.id.layout_on_audio_list_50, R.id.layout_on_audio_list_51,
            R.id.layout_on_audio_list_52, R.id.layout_on_audio_list_53,
            R.id.layout_on_audio_list_54, R.id.layout_on_audio_list_55,
            R.id.layout_on_audio_list_56, R.id.layout_on_audio_list_57,
            R.id.layout_on_audio_list_58, R.id.layout_on_audio_list_59,
            R.id.layout_on_audio_list_60, R.id.layout_on_audio_list_61,
            R.id.layout_on_audio_list_62, R.id.layout_on_audio_list_63,
            R.id.layout_on_audio_list_64, R.id.layout_on_audio_list_65,
            R.id.layout_on_audio_list_66, R.id.layout_on_audio_list_67,
            R.id.layout_on_audio_list_68, R.id.layout_on_audio_list_69,
            R.id.layout_on_audio_list_70, R.id.layout_on_audio_list_71,
            R.id.layout_on_audio_list_72, R.id.layout_on_audio_list_73,
            R.id.layout_on_audio_list_74, R.id.layout_on_audio_list_75,
            R.id.layout_on_audio_list_76, R.id.layout_on_audio_list_77,
            R.id.layout_on_audio_list_78, R.id.layout_on_audio_list_79,
            R.id.layout_on_audio_list_80, R.id.layout_on_audio_list_81,
            R.id.layout_on_audio_list_82, R.id.layout_on_audio_list_83,
            R.id.layout_on_audio_list_84, R.id.layout_on_audio_list_85,
            R.id.layout_on_audio_list_86, R.id.layout_on_audio_list_87,
            R.id.layout_on_audio_list_88, R.id.layout_on_audio_list_89,
            R.id.layout_on_audio_list_90, R.id.layout_on_audio_list_91,
            R.id.layout_on_audio_list_92, R.id.layout_on_audio_list_93,
            R.id.layout_on_audio_list_94, R.id.layout_on_audio_list_95,
            R.id.layout_on_audio_list_96, R.id.layout_on_audio_list_97,
            R.id.layout_on_audio_list_98, R.id.layout_on_audio_list_99};

    /**
     * Caches a row's child views so a recycled row is filled without calling findViewById again;
     * getView fills name, content, state, number, address and img.
     */
    private class ViewHolder {
        TextView name;
        TextView content;
        TextView timetext;
        TextView state;
        TextView number;
        TextView address;
        View length;
        ImageView img;

    }

    /**
     * Passes -1 as the layout resource to ArrayAdapter; getView is overridden and inflates
     * coinmission_item itself, so that resource is never used to build rows here.
     */
    public coinmissionAdapter(Context context, List<coinmissionActivity.Recorder_coinmission> datas) {
        //用到了父类的ctx、layoutResId和data
        super(context, -1, datas);
        mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflating with the parent but attachToRoot false gives the row the parent's layout
            // params while leaving it to the list to add the row.
            convertView = mInflater.inflate(
                    R.layout.coinmission_item, parent, false);
            holder = new ViewHolder();
            holder.name = convertView.findViewById(R.id.bounty_item_textView1);
            holder.content = (TextView) convertView.findViewById(R.id.bounty_item_textView2);
            holder.state = (TextView) convertView.findViewById(R.id.bounty_item_textView3);
            holder.number = convertView.findViewById(R.id.bounty_item_textView0);
            holder.address = convertView.findViewById(R.id.bounty_item_textViec1);
            holder.img = convertView.findViewById(R.id.list_item_img);
            // The holder is stored in the tag so the else branch can get it back when the list
            // hands this row in again as convertView.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The id comes from the item's list value, also on a reused row. The list value must be
        // between 0 and 99.
        convertView.setId(imageIdAt(getItem(position).list));
        holder.name.setText(getItem(position).name);

        holder.content.setText(getItem(position).content);
        // Both branches set the padding, text and background, because a reused row may still show
        // the other state from its previous item. A nonzero typeid gets the count_button
        // background and a zero typeid gets count_button_gray.
        if(getItem(position).typeid != 0){
            holder.state.setPadding(10,8,10,8);
            holder.state.setText("已完成");
            holder.state.setBackgroundResource(R.drawable.count_button);
        }
        else{
            holder.state.setPadding(10,8,10,8);
            holder.state.setText("未完成");
            holder.state.setBackgroundResource(R.drawable.count_button_gray);

        }
        // String concatenation turns the number into text; passing the int straight to setText
        // would pick the setText(int) overload, which treats it as a string resource id.
        holder.number.setText(getItem(position).list+"");
        // The address value is shown with an "x" in front of it, so an address of 3 reads as x3.
        holder.address.setText("x"+getItem(position).address);

        return convertView;
    }
    /*** 数组根据index获取资源id
     * @param index 数组下标
     * @return  资源Id
     */
    private int imageIdAt(int index) {
        // For example, an index of 5 returns R.id.layout_on_audio_list_5; any index below 0 or
        // above 99 throws ArrayIndexOutOfBoundsException, which stops getView for that row.
        return imageIds[index] ;
    }
}
