/*
 * Builds a fixed effect catalogue of three categories with ids 69, 70 and 71, each holding
 * EffectFilterInfo items whose paths point into the SpecialEffect asset folder named by the item
 * key. loadData fills the catalogue on a ThreadPoolUtils worker and, in onEnd, passes it to the
 * callback through onSuccess, or calls onFailed when the list is empty. getChild finds a category
 * in a loaded list by its numeric id.
 */
package com.rd.reson8.shoot.fragment;

import android.content.Context;

import com.rd.lib.utils.ThreadPoolUtils;
import com.rd.reson8.shoot.model.EffectFilterInfo;
import com.rd.reson8.shoot.model.EffectTypeDataInfo;
import com.rd.reson8.shoot.model.IApiInfo;
import com.rd.reson8.shoot.model.bean.TypeBean;

import java.util.ArrayList;
import java.util.List;

public class EffectFragmentModel<E extends IApiInfo> extends BaseModel {

    public EffectFragmentModel(Context context, ICallBack<E> callBack) {
        super(callBack);

    }

    /**
     * Appends to dataList without clearing it, so calling it twice on one list duplicates every
     * category; categories are added in id order 69, 70, 71.
     */
    public static void initList(List<EffectTypeDataInfo> dataList) {
        TypeBean typeBean = new TypeBean(Integer.toString(69), "动感");
        typeBean.setType("动感");
        EffectTypeDataInfo effectTypeDataInfo = new EffectTypeDataInfo<>(typeBean);
        List<EffectFilterInfo> itemBeanList = new ArrayList<EffectFilterInfo>();


        addItem(itemBeanList, "水中倒影", "waterRipple", typeBean.getType());
        addItem(itemBeanList, "黑白漫画", "cartoonblack", typeBean.getType());
        addItem(itemBeanList, "漫画", "cartoon", typeBean.getType());
        addItem(itemBeanList, "出窍", "chuqiao", typeBean.getType());
        addItem(itemBeanList, "毛刺", "maoci", typeBean.getType());
        addItem(itemBeanList, "变色", "bianse", typeBean.getType());
        addItem(itemBeanList, "马赛克", "masaike", typeBean.getType());
        addItem(itemBeanList, "颤抖", "chandou", typeBean.getType());
        addItem(itemBeanList, "幻觉", "huanjue", typeBean.getType());

        effectTypeDataInfo.setList(itemBeanList);
        dataList.add(effectTypeDataInfo);
        TypeBean typeBean1 = new TypeBean(Integer.toString(70), "分屏");
        typeBean1.setType("分屏");
        EffectTypeDataInfo effectTypeDataInfo1 = new EffectTypeDataInfo<>(typeBean1);
        List<EffectFilterInfo> itemBeanList1 = new ArrayList<EffectFilterInfo>();


        addItem(itemBeanList1, "左右两屏", "lrsplitScreen_2", typeBean1.getType());

        addItem(itemBeanList1, "四屏", "splitScreen_4", typeBean1.getType());
        addItem(itemBeanList1, "三屏", "splitScreen_3", typeBean1.getType());
        addItem(itemBeanList1, "六屏", "splitScreen_6", typeBean1.getType());
        addItem(itemBeanList1, "两屏", "splitScreen_2", typeBean1.getType());
        addItem(itemBeanList1, "九屏", "splitScreen_9", typeBean1.getType());
        addItem(itemBeanList1, "黑白三屏", "splitScreen_black", typeBean1.getType());

        effectTypeDataInfo1.setList(itemBeanList1);
        dataList.add(effectTypeDataInfo1);
        TypeBean typeBean2 = new TypeBean(Integer.toString(71), "转场");
        typeBean2.setType("转场");
        EffectTypeDataInfo effectTypeDataInfo2 = new EffectTypeDataInfo<>(typeBean2);
        List<EffectFilterInfo> itemBeanList2 = new ArrayList<EffectFilterInfo>();

        // Entries in this category pass true, which gives them a duration in addItem.
        addItem(itemBeanList2, "左右圆柱", "lrCylinder", true, typeBean2.getType());
        addItem(itemBeanList2, "下上圆柱", "duCylinder", true, typeBean2.getType());
        addItem(itemBeanList2, "左右穿越", "lrCross", true, typeBean2.getType());
        addItem(itemBeanList2, "下上穿越", "duCross", true, typeBean2.getType());
        addItem(itemBeanList2, "旋转1", "ClipRotation1", true, typeBean2.getType());
        addItem(itemBeanList2, "旋转2", "ClipRotation2", true, typeBean2.getType());
        addItem(itemBeanList2, "矩形缩放", "rectangleScale", true, typeBean2.getType());
        addItem(itemBeanList2, "矩形合并", "rectangleSplice", true, typeBean2.getType());
        addItem(itemBeanList2, "九格", "jiuge", true, typeBean2.getType());

        effectTypeDataInfo2.setList(itemBeanList2);
        dataList.add(effectTypeDataInfo2);

    }


    private static void addItem(List<EffectFilterInfo> itemBeanList, String name, String key, boolean isZhuanchange, String type) {
        String mPath = "asset://SpecialEffect/" + key + "/";
        String dir = mPath + key + "/";
        EffectFilterInfo effectFilterInfo = new EffectFilterInfo(name,
                dir, "asset:///SpecialEffect/" + key + "/cover.png",type);
        // Only entries flagged true get a duration: 2 for "jiuge", 1 for every other key; the rest
        // keep whatever default EffectFilterInfo has.
        if (isZhuanchange) {
            if (key.equals("jiuge"))
                effectFilterInfo.setDuration(2);
            else
                effectFilterInfo.setDuration(1);
        }
        effectFilterInfo.setLocalPath(dir);


        itemBeanList.add(effectFilterInfo);
    }

    /**
     * Shorthand for entries without a duration, passing false.
     */
    private static void addItem(List<EffectFilterInfo> itemBeanList, String name, String fileName, String type) {
        addItem(itemBeanList, name, fileName, false,type);
    }


    /**
     * 加载数据
     */
    public void loadData() {
        // The runnable's own list is filled in onBackground and read in onEnd, so the result is
        // handed over through that field.
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
            List<EffectTypeDataInfo> list = new ArrayList<>();

            @Override
            public void onBackground() {
                initList(list);
            }

            @Override
            public void onEnd() {
                super.onEnd();
                if (list.size() > 0) {

                    // Unchecked cast: the list of EffectTypeDataInfo is passed to the callback as
                    // List<E>.
                    onSuccess((List<E>) list);

                } else {
                    onFailed();
                }
            }
        });
    }


    /**
     * Linear search comparing each category id string with typeid in decimal; 70 becomes "70" and
     * matches the second category. Returns the first match, or null when none matches or the list
     * is empty.
     */
    public EffectTypeDataInfo getChild(List<EffectTypeDataInfo<E>> list, int typeid) {
        EffectTypeDataInfo tmp = null;
        int len = list.size();
        final String tmpId = Integer.toString(typeid);
        for (int i = 0; i < len; i++) {
            EffectTypeDataInfo tmpInfo = list.get(i);
            if (tmpInfo.getType().getId().equals(tmpId)) {
                tmp = tmpInfo;


                break;
            }
        }
        return tmp;


    }

}
