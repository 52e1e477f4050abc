package com.rd.xpk.editor.modal;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the engine's layer group (the native engine can't be had): keeps its children,
 * tag, aspect ratio and options; each child knows the group as its parent.
 */
public class MGroup extends VisualM {

    private final ArrayList<VisualM> mChildren = new ArrayList<>();
    private Object mTag;
    private float mDisAspectRatio;

    public MGroup() {
        super();
    }

    public MGroup(List<? extends VisualM> children) {
        this();
        if (children != null) {
            for (VisualM child : children) {
                addChild(child);
            }
        }
    }

    public MGroup(VisualM child) {
        this();
        addChild(child);
    }

    @Override
    protected int getMediaObjectType() {
        return 5;
    }

    public MGroup addChild(VisualM child) {
        if (child != null && !mChildren.contains(child)) {
            mChildren.add(child);
            child.setParentGroup(this);
        }
        return this;
    }

    public MGroup removeChild(VisualM child) {
        if (mChildren.remove(child)) {
            child.setParentGroup(null);
        }
        return this;
    }

    public void clear() {
        for (VisualM child : mChildren) {
            child.setParentGroup(null);
        }
        mChildren.clear();
    }

    public int getChildCount() {
        return mChildren.size();
    }

    public VisualM getChildAt(int index) {
        return mChildren.get(index);
    }

    public Object getTag() {
        return mTag;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    public void setDisAspectRatio(float aspectRatio) {
        mDisAspectRatio = aspectRatio;
    }

    @Override
    public float getDisAspectRatio(float fScale) {
        return mDisAspectRatio > 0 ? mDisAspectRatio : super.getDisAspectRatio(fScale);
    }

    public MGroup enableRepeat(boolean repeat) {
        super.enableRepeat(repeat);
        return this;
    }

    public void enableNoneDefaultOutput(boolean enable) {
        setFlag(EP_FLAG_NONE_DEFAULT_OUTPUT, enable);
    }

    public void enableMergeMediaLoad(boolean enable) {
        setFlag(EP_FLAG_MERGE_MEDIA_LOAD, enable);
    }

    public void enableDelayedLoad(boolean enable) {
        setFlag(EP_FLAG_DELAYED_LOAD, enable);
    }

    private void setFlag(long flag, boolean on) {
        if (on) {
            appendFlag(flag);
        } else {
            removeFlag(flag);
        }
    }
}
