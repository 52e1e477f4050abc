package com.rd.xpk.editor.modal;

/**
 * Stand-in for the engine's image/visual media object (the native engine can't be had): keeps the
 * source (file, raw bytes or a solid colour), its size, duration and speed as given; the
 * engine that would decode and draw it is absent.
 */
public class ImageObject extends VisualM {

    private byte[] mSourceBytes;
    private int mSourceColor;
    private boolean mDefaultZoomAnimation;

    public ImageObject() {
        super();
        setSpeed(1.0f);
    }

    public ImageObject(int duration) {
        this();
        setIntrinsicDuration(duration);
    }

    public ImageObject(String mediaFilePath, int duration, int nWidth, int nHeight) {
        this(duration);
        setMediaFilePath(mediaFilePath);
        setWidth(nWidth);
        setHeight(nHeight);
    }

    public ImageObject(ImageObject other) {
        super(other);
        mSourceBytes = other.mSourceBytes;
        mSourceColor = other.mSourceColor;
        mDefaultZoomAnimation = other.mDefaultZoomAnimation;
    }

    @Override
    public M clone() {
        return new ImageObject(this);
    }

    @Override
    protected int getMediaObjectType() {
        setId(hashCode());
        return 2;
    }

    /** raw pixels as the source; width × height */
    public ImageObject setMediaSourceBytes(byte[] data, int width, int height) {
        mSourceBytes = data;
        setWidth(width);
        setHeight(height);
        return this;
    }

    /** a solid colour as the source */
    public ImageObject setMediaSourceColor(int color) {
        mSourceColor = color;
        return this;
    }

    public void setDefaultZoomAnimation(boolean enabled) {
        mDefaultZoomAnimation = enabled;
    }

    /** speed kept in hundredths, 0.25 to 4.0 */
    public boolean setSpeed(float speed) {
        boolean succ = speed >= 0.25f && speed <= 4.0f;
        if (succ) {
            native_setData(19, (int) (speed * 100));
        }
        return succ;
    }

    public float getSpeed() {
        return native_getInteger(19) / 100f;
    }

    /** marks the object for a rebuild by the engine */
    public void rebuild(boolean all) {
        rebuildOpList.markDirty(all ? -1L : 1L);
    }
}
