/*
 * Describes one texture slot of a custom filter. The constructor sets only the texture name; the
 * other fields start as the input type, a null path and CLAMP_TO_EDGE, and are read back through
 * plain getters.
 */
package com.rd.vecore.customFilter;

/**
 * 自定义滤镜的纹理资源：着色器中的纹理名、资源类型、资源路径、纹理环绕方式
 */
public class TextureResource {

    /**
     * 资源类型：输入画面（无资源文件）
     */
    public static final int RESOURCE_TYPE_INPUT = 0;

    /**
     * 纹理环绕方式（对应 GL_CLAMP_TO_EDGE、GL_REPEAT、GL_MIRRORED_REPEAT）
     */
    public enum WarpMode {
        CLAMP_TO_EDGE,
        REPEAT,
        MIRRORED_REPEAT
    }

    private final String mTextureName;
    private int mResourceType = RESOURCE_TYPE_INPUT;
    private String mResourcePath;
    private WarpMode mWarpMode = WarpMode.CLAMP_TO_EDGE;

    /**
     * @param textureName 着色器中的纹理名
     */
    public TextureResource(String textureName) {
        mTextureName = textureName;
    }

    public String getTextureName() {
        return mTextureName;
    }

    public int getResourceType() {
        return mResourceType;
    }

    public String getResourcePath() {
        return mResourcePath;
    }

    public WarpMode getWarpMode() {
        return mWarpMode;
    }
}
