package com.garvotor.outsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garvotor.outsdk.login.view.DropDownItemView;

import java.util.ArrayList;

/**
 * 使用集合实现的的数据适配器
 */
public final class DropDownAdapter extends BaseAdapter {
    /**
     * 条目内容集合
     */
    private ArrayList items; // list of item text strings
    //上下文环境
    private Context context;

    /**
     * 删除监听器
     */
    private OnUsernameDeleteListener deleteListener;

    private String viewStyle;

    private String text;

    /**
     * 构造数据适配器
     *
     * @param context 构造实例所在的执行环境
     */
    public DropDownAdapter(Context context, String viewStyle, OnUsernameDeleteListener deleteListener) {
        this.context = context;
        items = new ArrayList();
        this.viewStyle = viewStyle;
        this.deleteListener = deleteListener;
    }

    /**
     * 根据指定的下标，返回相应的条目内容
     *
     * @param aIndex 条目的下标
     * @return 指定下标处的条目内容
     */
    public final String getEntry(int aIndex) {
        return (String) items.get(aIndex);
    }

    /**
     * 用指定条目数组中的所有条目更新当前的条目集合，数组为空时不做处理
     *
     * @param aItems 指定条目的数组
     */
    public final void setItems(String[] aItems, String text) {
        if (aItems != null && aItems.length != 0) {
            items.clear();
            this.text = text;
            for (String item : aItems) {
                String itemLog = "item = " + item;
                DebugLog.log();
                items.add(item);
            }
        }
    }

    /**
     * 根据指定的内容，将其从集合中移除
     *
     * @param aItem 指定需要移除的内容
     */
    public final boolean removeItem(String aItem) {
        return items.remove(aItem);
    }

    /**
     * 获取当前适配器中集合条目的数量
     *
     * @return 当前条目的总数量
     */
    @Override
    public final int getCount() {
        return items.size();
    }

    /**
     * 根据指定的index获取条目，其包装了getEntry方法
     *
     * @param position 需要获取内容的下标
     * @return 指定下标处的条目内容
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public final Object getItem(int position) {
        return getEntry(position);
    }

    /**
     * 条目的id号，统一返回0
     *
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public final long getItemId(int position) {
        return 0;
    }

    /**
     * 根据指定的条目视图和条目的下标，复用或新建条目视图，并设置条目的数据
     *
     * @param aPosition 需要更新的条目的下标
     * @param convertView 可复用的条目视图
     */
    @Override
    public final View getView(int aPosition, View convertView /* View to check if cached */,
                              ViewGroup parent /* Parent to be used for inflation */) {
        View view;
        DropDownViewHolder dropDownViewHolder;

        /* 如果原视图为空，需要重新建立视图以及持有者 */
        if (convertView == null) {
            dropDownViewHolder = new DropDownViewHolder();
            view = new DropDownItemView(context, viewStyle);
            dropDownViewHolder.itemView = (DropDownItemView) view;
            view.setTag(dropDownViewHolder);
        }

        /* 如果原视图不为空，则直接复用原视图的持有者 */ else {
            view = convertView;
            dropDownViewHolder = (DropDownViewHolder) view.getTag();
        }

        /* 重新对数据进行绑定 */
        dropDownViewHolder.itemView.bindItem((String) items.get(aPosition), text, deleteListener);

        return view;
    }
}
