/*
 * Describes one AE fragment backed by a Lottie composition: its size, frame rate, duration, image
 * folder and layers. Layers arrive through setLayerInfos, which types any UNKNOWN layer by its
 * name and stores them sorted. applyLayerInfos then splits the stored list into editable and
 * non-editable lists, so it must follow setLayerInfos, and getLayer searches those split lists by
 * reference id. clone copies the layers deeply while keeping the split lists pointing at the
 * clone's own layer objects.
 */
package com.rd.vecore.models.internal;

import com.rd.lottie.LottieComposition;
import com.rd.vecore.models.AEFragmentInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AEFragmentInfoImpl implements AEFragmentInfo {
    /**
     * Lowercased once so it can be compared with lowercased layer names.
     */
    private static final String REPLACEABLE = "Replaceable".toLowerCase();
    private LottieComposition mLottieComposition;
    private List<LayerInfo> mListLayerInfo = new ArrayList<>();
    private int width;
    private int height;
    private List<LayerInfoImpl> editableLayers = new ArrayList<>();
    private List<LayerInfoImpl> noneEditLayers = new ArrayList<>();
    private boolean mUseAllScene;
    public int outputMaxWH;

    /**
     * Returns a new list on each call, so callers can change it without touching the stored one;
     * the layer objects themselves are shared.
     */
    public List<LayerInfoImpl> getEditableLayers() {
        return new ArrayList<>(editableLayers);
    }

    public List<LayerInfoImpl> getNoneEditLayers() {
        return new ArrayList<>(noneEditLayers);
    }


    public AEFragmentInfoImpl(LottieComposition composition) {
        this.mLottieComposition = composition;
        width = composition.getBounds().width();
        height = composition.getBounds().height();
    }

    /**
     * Used only by clone; it shares the composition and rereads the size from it, leaving layers,
     * flags and folder for the caller to copy.
     */
    private AEFragmentInfoImpl(AEFragmentInfoImpl srcInfo) {
        this.mLottieComposition = srcInfo.mLottieComposition;
        width = mLottieComposition.getBounds().width();
        height = mLottieComposition.getBounds().height();
    }

    public void setLayerInfos(List<LayerInfoImpl> list, int ver) {
        String tmp;
        mListLayerInfo.clear();
        // A null or empty list leaves the layer list empty.
        if (list != null && list.size() > 0) {
            for (LayerInfo layer : list) {
                // Layers that already have a type keep it. From version 2 on, a layer is editable
                // only when its lowercased name starts with the replaceable prefix; below version
                // 2, every layer is editable unless its name contains one of the background
                // keywords.
                if (layer.getLayerType() == LayerType.UNKNOWN) {
                    tmp = layer.getName().toLowerCase();
                    if (ver >= 2) {
                        if (tmp.startsWith(REPLACEABLE))
                            layer.setLayerType(LayerType.EDIT);
                        else
                            layer.setLayerType(LayerType.NONE_EDIT);
                    } else {
                        if (tmp.contains("background".toLowerCase()) || tmp.contains("背景".toLowerCase()))
                            layer.setLayerType(LayerType.NONE_EDIT);
                        else
                            layer.setLayerType(LayerType.EDIT);
                    }
                }
            }
            // Sorts the caller's list in place before copying it in.
            Collections.sort(list);
            mListLayerInfo.addAll(list);
        }
    }

    public void applyLayerInfos() {
        editableLayers.clear();
        noneEditLayers.clear();
        // Layers of any other type go into neither list.
        for (LayerInfo layerInfo : mListLayerInfo) {
            if (layerInfo.getLayerType() == LayerType.NONE_EDIT) {
                noneEditLayers.add((LayerInfoImpl) layerInfo);
            } else if (layerInfo.getLayerType() == LayerType.EDIT) {
                editableLayers.add((LayerInfoImpl) layerInfo);
            }
        }
    }


    @Override
    public String getVersion() {
        return "";
    }


    private String mAEDirPath;


    public String getImagesFolder() {
        return mAEDirPath;
    }

    /**
     * 资源目录
     *
     * @param dirPath 存放图片和字体资源文件夹目录
     */
    @Override
    public void setImagesFolder(String dirPath) {
        this.mAEDirPath = dirPath;
    }

    /**
     * 返回编辑中AE文件的帧率
     */
    @Override
    public float getFPS() {
        return mLottieComposition.getFrameRate();
    }

    /**
     * 返回编辑中AE文件的时长
     */
    @Override
    public float getDuration() {
        // The composition duration divided by 1000.
        return mLottieComposition.getDuration() / 1000f;
    }

    /**
     * 返回原始AE文件的输出宽度
     */
    @Override
    public int getWidth() {
        return width;
    }

    /**
     * 返回原始AE文件的输出高度
     */
    @Override
    public int getHeight() {
        return height;
    }

    /**
     * 是否使用全镜头
     */
    @Override
    public boolean isUseAllScene() {
        return mUseAllScene;
    }


    @Override
    public AEFragmentInfo setUseAllScene(boolean useAllScene) {
        this.mUseAllScene = useAllScene;
        return this;
    }


    /**
     * 返回编辑中AE文件的图层列表
     */
    @Override
    public List<LayerInfo> getLayers() {
        List<LayerInfo> resultList = new ArrayList<>();
        resultList.addAll(mListLayerInfo);
        return resultList;
    }

    @Override
    public AEFragmentInfo clone() {
        AEFragmentInfoImpl layerInfo = new AEFragmentInfoImpl(this);
        layerInfo.mUseAllScene = this.mUseAllScene;
        layerInfo.mAEDirPath = mAEDirPath;
        int len;
        // The main layer list is cloned first, and the clone's group entries refer to those same
        // cloned layer objects.
        if (mListLayerInfo != null && (len = mListLayerInfo.size()) > 0) {
            for (int i = 0; i < len; i++) {
                layerInfo.mListLayerInfo.add(this.mListLayerInfo.get(i).clone());
            }
        }
        if (editableLayers != null && (len = editableLayers.size()) > 0) {
            for (int i = 0; i < len; i++) {
                layerInfo.editableLayers.add(copyOf(layerInfo, this.editableLayers.get(i)));
            }
        }
        if (noneEditLayers != null && (len = noneEditLayers.size()) > 0) {
            for (int i = 0; i < len; i++) {
                layerInfo.noneEditLayers.add(copyOf(layerInfo, this.noneEditLayers.get(i)));
            }
        }

        return layerInfo;
    }

    /**
     * Finds src by identity in this object's layer list and returns the clone's entry at the same
     * index. This relies on clone having filled the clone's list in the same order; a layer not
     * found there gets a fresh clone.
     */
    private LayerInfoImpl copyOf(AEFragmentInfoImpl copy, LayerInfoImpl src) {
        for (int i = 0; i < mListLayerInfo.size(); i++) {
            if (mListLayerInfo.get(i) == src) {
                return (LayerInfoImpl) copy.mListLayerInfo.get(i);
            }
        }
        return src.clone();
    }

    @Override
    public String toString() {
        return "AEFragmentInfoImpl{" +
                "mLottieComposition=" + mLottieComposition +
                ", mListLayerInfo=" + mListLayerInfo +
                ", width=" + width +
                ", height=" + height +
                ", editableLayers=" + editableLayers +
                ", noneEditLayers=" + noneEditLayers +
                ", mUseAllScene=" + mUseAllScene +
                '}';
    }

    public float getAspectRatio() {
        // The 1.0f factor forces float division, e.g. 1920 by 1080 gives about 1.78 instead of 1.
        return 1.0f * getWidth() / getHeight();
    }

    public LottieComposition getLottieComposition() {
        return mLottieComposition;
    }

    public LayerInfo getLayer(String refId) {
        int len = editableLayers.size();
        LayerInfo layerInfo = null, tmp;
        for (int i = 0; i < len; i++) {
            tmp = editableLayers.get(i);
            if (tmp.getRefId().equals(refId)) {
                layerInfo = tmp;
                break;
            }
        }

        // The non-editable list is searched after the editable one, so a match there replaces an
        // earlier editable match; no match returns null.
        len = noneEditLayers.size();
        for (int i = 0; i < len; i++) {
            tmp = noneEditLayers.get(i);
            if (tmp.getRefId().equals(refId)) {
                layerInfo = tmp;
                break;
            }
        }
        return layerInfo;
    }
}
