package com.rd.xpk.editor.modal;

import android.renderscript.Matrix4f;

import com.rd.vecore.customFilter.TextureResource;
import com.rd.vecore.customFilter.UniformValue;

/**
 * Setters return the filter so calls can be chained. marshall turns the settings into bytes.
 */
public interface CustomFilter {

    /**
     * 获得滤镜Id
     *
     * @return
     */
    int getId();

    /**
     * 设置顶点shader
     *
     * @param vertexShader
     */
    CustomFilter setVertexShader(String vertexShader);

    /**
     * 设置片段shader
     *
     * @param fragmentShader
     */
    CustomFilter setFragmentShader(String fragmentShader);

    /**
     * 设置名称
     *
     * @param filterName
     */
    CustomFilter setName(String filterName);

    /**
     * 获得滤镜名称
     */
    String getName();

    /**
     * 返回顶点shader
     */
    String getVertexShader();


    /**
     * 返回片段shader
     */
    String getFragmentShader();

    /**
     * 设置时长
     */
    CustomFilter setDuration(float duration);

    /**
     * 获得时长
     */
    float getDuration();

    /**
     * 设置纹理名称
     */
    CustomFilter setTextureNames(String[] textureNames);

    /**
     * 获得纹理名称
     */
    String[] getTextureNames();

    /**
     * 设置纹理资源
     */
    CustomFilter setTextureResources(TextureResource[] textureResources);

    /**
     * 获得纹理资源
     */
    TextureResource[] getTextureResources();

    /**
     * 设置Attribute字段对应的值
     */
    CustomFilter setAttribute(String key, float[] value);

    /**
     * 获得Attribute字段对应的值
     *
     * @param key 字段名称
     */
    float[] getAttribute(String key);

    /**
     * Overloads keyed by uniform name. Each type is read back by its own getter:
     * getIntegerUniform, getFloatArrayUniform, getMat4Uniform or getUniformValues.
     */
    CustomFilter setUniform(String key, int value);

    CustomFilter setUniform(String key, Matrix4f value);

    CustomFilter setUniform(String key, float[] value);

    CustomFilter setUniform(String name, UniformValue[] values);

    /**
     * The repeat flag given here is what getUniformValuesRepeat reports for this name.
     */
    CustomFilter setUniform(String name, UniformValue[] values, boolean repeat);

    /**
     * 获得key 对应的int uniform值。</br>
     *
     * @param key:字段名称
     * @return int uniform值
     */
    int getIntegerUniform(String key);

    /**
     * 获得key 对应的 float数组 uniform值。</br>
     *
     * @param key:字段名称
     * @return float[]uniform值
     */
    float[] getFloatArrayUniform(String key);

    /**
     * getUniformValues 返回指定的uniform的所有Value值。
     *
     * @param name
     * @return
     */
    UniformValue[] getUniformValues(String name);

    /**
     * getUniformValuesRepeat 如果指定的uniform值会循环，返回true。
     *
     * @param name
     * @return
     */
    boolean getUniformValuesRepeat(String name);

    /**
     * Matrix4f getMat4Uniform() : 返回Matrix4f uniform值。</br>
     * 可用于transfromMatrix : scale,rotate,translate。</br>
     *
     * @param key:字段名称
     * @return Matrix4f uniform值
     */
    Matrix4f getMat4Uniform(String key);

    /**
     * 序列化
     */
    byte[] marshall();

}
