package com.rd.vecore.models;

import android.renderscript.Matrix4f;

import com.rd.vecore.customFilter.TextureResource;
import com.rd.vecore.customFilter.UniformValue;
import com.rd.xpk.editor.EnhanceVideoEditor;
import com.rd.xpk.editor.modal.CustomFilter;

/**
 * A chaining wrapper: every setter forwards to one CustomFilter and returns this. Getters read
 * back from that same object.
 */
public final class VisualCustomFilter {
    /**
     * Created once when this object is built and never replaced. All setters and getFilterInternl
     * share this one instance.
     */
    private CustomFilter mCustomFilter = EnhanceVideoEditor.createCustomFilter();
    /**
     * 获取自定义滤镜pack的id
     *
     * @return 自定义滤镜pack的id
     */
    public int getId() {
        return mCustomFilter.getId();
    }

    /**
     * pack名字
     *
     * @param name pack名字
     */
    public VisualCustomFilter setName(String name) {
        mCustomFilter.setName(name);
        return this;
    }

    /**
     * 获取pack名字
     *
     * @return pack 名字
     */
    public String getName() {
        return mCustomFilter.getName();
    }

    /**
     * pack响应时间
     *
     * @param duration pack响应时间
     */
    public VisualCustomFilter setDuration(float duration) {
        mCustomFilter.setDuration(duration);
        return this;
    }

    /**
     * 获取pack响应时间
     *
     * @return pack响应时间
     */
    public float getDuration() {
        return mCustomFilter.getDuration();
    }

    public VisualCustomFilter setVertexShader(String vertShader) {
        mCustomFilter.setVertexShader(vertShader);
        return this;
    }

    /**
     * 获取vertexShader
     *
     * @return vertexShader
     */
    public String getVertexShader() {
        return mCustomFilter.getVertexShader();
    }

    public VisualCustomFilter setFragmentShader(String fragmentShader) {
        mCustomFilter.setFragmentShader(fragmentShader);
        return this;
    }

    /**
     * 获取fragmentShader
     *
     * @return fragmentShader
     */
    public String getFragmentShader() {
        return mCustomFilter.getFragmentShader();
    }

    /**
     * 添加一个attribute
     */
    public VisualCustomFilter setAttribute(String name, float[] value) {
        mCustomFilter.setAttribute(name, value);
        return this;
    }

    public float[] getAttribute(String name) {
        return mCustomFilter.getAttribute(name);
    }

    /**
     * 添加一个mat4的uniform 比如 uniform mat4 matrix;
     *
     * @param name   变量名
     * @param matrix4f 4阶矩阵
     */
    public VisualCustomFilter setUniform(String name, Matrix4f matrix4f) {
        // Takes android.renderscript.Matrix4f. Read it back with getMat4Uniform, not with the
        // float-array getter.
        mCustomFilter.setUniform(name, matrix4f);
        return this;
    }
    /**
     * 获取Mat4类型参数
     *
     * @param name uniform变量名字
     * @return 4阶矩阵
     */
    public Matrix4f getMat4Uniform(String name) {
        return mCustomFilter.getMat4Uniform(name);
    }

    /**
     * 增加一个float类型的uniform 等同 setUniform(name, new float[] { value });
     *
     * @param name  变量名
     * @param value float类型值
     */
    public VisualCustomFilter setUniform(String name, float value) {
        // A scalar is stored as a one-element array. getFloatArrayUniform therefore returns an
        // array of length 1 for it.
        setUniform(name, new float[]{value});
        return this;
    }
    /**
     * 增加一个float[]类型的uniform 比如 uniform float[1] array;
     *
     * @param name  变量名
     * @param value float[]类型值，glsl中的类型的长度必须与此数组类型长度保持一致。
     */
    public VisualCustomFilter setUniform(String name, float[] value) {
        mCustomFilter.setUniform(name, value);
        return this;
    }
    /**
     * 获取float数组类型的参数
     *
     * @param name uniform变量名字
     * @return float 数组
     */
    public float[] getFloatArrayUniform(String name) {
        return mCustomFilter.getFloatArrayUniform(name);
    }
    /**
     * 设置一个int类型的uniform
     *
     * @param name  变量名
     * @param value int
     */
    public VisualCustomFilter setUniform(String name, int value) {
        // Read back with getIntegerUniform. A float uniform of the same name is a different
        // overload.
        mCustomFilter.setUniform(name, value);
        return this;
    }

    public int getIntegerUniform(String name) {
        return mCustomFilter.getIntegerUniform(name);
    }

    /**
     * 设置一个UniformValue类型的值，根据UniformValue的setUniformType的不同以及uniformFloatValue和
     * uniformIntValue的不同传入，glsl能接收的类型有所不同，sdk会将UniformValue根据配置自适应至glsl
     * 中
     *
     * @param name  变量名
     * @param value 存放任意类型的值的数组
     */
    public VisualCustomFilter setUniform(String name, UniformValue[] value) {
        // The non-dynamic form. Same as passing isDynamics false.
        return setUniform(name, value, false);
    }

    /**
     * 动态设置一个UniformValue类型的值，根据UniformValue的setUniformType的不同以及uniformFloatValue和
     * uniformIntValue的不同传入，glsl能接收的类型有所不同，sdk会将UniformValue根据配置自适应至glsl
     * 中
     *
     * @param name       变量名
     * @param value      存放任意类型的值的数组
     */
    public VisualCustomFilter setUniform(String name, UniformValue[] value, boolean isDynamics) {
        // isDynamics is forwarded exactly as given, without interpretation here.
        mCustomFilter.setUniform(name, value, isDynamics);
        return this;
    }

    /**
     * 获取UniformValue类型的参数参数
     *
     * @param name uniform变量名字
     * @return UniformValue 数组
     */
    public UniformValue[] getUniformValues(String name) {
        return mCustomFilter.getUniformValues(name);
    }
    /**
     * 设置着色器中纹理的名字
     *
     * @param textureNames 纹理的名字。
     */
    public VisualCustomFilter setTextureNames(String[] textureNames) {
        mCustomFilter.setTextureNames(textureNames);
        return this;
    }

    public String[] getTextureNames() {
        return mCustomFilter.getTextureNames();
    }

    /**
     * 设置纹理资源
     *
     * @param resourceInfos 纹理资源
     */
    public VisualCustomFilter setTextureResources(TextureResource[] resourceInfos) {
        // Names and resources are set through separate calls. Nothing here checks that the two
        // arrays match in length.
        mCustomFilter.setTextureResources(resourceInfos);
        return this;
    }

    public TextureResource[] getTextureResources() {
        return mCustomFilter.getTextureResources();
    }


    /**
     * Returns the live wrapped instance held in the field. Changes made through it show up in this
     * wrapper's getters.
     */
    public CustomFilter getFilterInternl() {
        return mCustomFilter;
    }


}
