/*
 * Describes a custom shader filter and flattens it into a byte array through ParcelEx. The
 * description covers name, id, duration, vertex and fragment shader source, named float
 * attributes, named uniforms with per-value timeline data, and texture resources. Setters replace
 * earlier values and return the filter for chaining. Single uniform values are wrapped into
 * one-element UniformValue arrays and kept with a repeat flag. marshall writes everything in a
 * fixed order that a reader must follow: id, name, duration, both shaders, attributes, uniforms,
 * textures, aux type, then aux data only when the type is non-zero.
 */
package com.rd.xpk.filter.shader;

import android.renderscript.Matrix4f;

import com.rd.vecore.customFilter.TextureResource;
import com.rd.vecore.customFilter.UniformValue;
import com.rd.xpk.editor.modal.CustomFilter;
import com.rd.xpk.editor.utils.ParcelEx;

import java.util.HashMap;
import java.util.Map;

public class ShaderFilter implements CustomFilter {
    private String name;
    /**
     * Stays -1 until setId is called, and is serialized as is.
     */
    private int id = -1;
    private float duration;
    private TextureResource[] textures;
    private Map<String, UniformSlot> uniforms;
    private Map<String, float[]> attributes;
    private String vertexShader;
    private String fragmentShader;
    private int auxType = 0;
    private String auxData;

    public ShaderFilter() {
        // A new filter starts with one texture named "inputImageTexture", so getTextureNames
        // returns one name before any texture setter runs.
        textures = new TextureResource[]{new TextureResource("inputImageTexture")};
        uniforms = new HashMap<String, UniformSlot>();
        attributes = new HashMap<String, float[]>();
    }

    public ShaderFilter setId(int id) {
        this.id = id;
        return this;
    }

    /**
     * With auxType 0, marshall drops auxData entirely.
     */
    public void setAuxData(int auxType, String auxData) {
        this.auxType = auxType;
        this.auxData = auxData;
    }


    public float[] getAttribute(String name) {
        return attributes.get(name);
    }

    public float getDuration() {
        return duration;
    }

    /**
     * Only the first value's float array is returned; null when the name was never set.
     */
    public float[] getFloatArrayUniform(String name) {
        UniformValue[] ret = getUniformValues(name);
        return ret != null && ret.length > 0 ? ret[0].getFloatArrayValue() : null;
    }

    public String getFragmentShader() {
        return fragmentShader;
    }

    public int getId() {
        return id;
    }

    /**
     * An unset name yields 0, which is indistinguishable from a stored 0.
     */
    public int getIntegerUniform(String name) {
        int ret = 0;

        UniformValue[] values = getUniformValues(name);
        if (values != null && values.length > 0) {
            ret = values[0].getIntegerValue();
        }

        return ret;
    }

    public Matrix4f getMat4Uniform(String name) {
        Matrix4f ret = null;

        UniformValue[] values = getUniformValues(name);
        if (values != null && values.length > 0) {
            ret = values[0].getMat4Value();
        }

        return ret;
    }

    public String getName() {
        return name;
    }

    /**
     * Null when textures were cleared by setTextureNames with null or an empty array.
     */
    public String[] getTextureNames() {
        String[] ret = null;
        if (textures != null && textures.length > 0) {
            ret = new String[textures.length];
            int i = 0;
            for (TextureResource tr : textures) {
                ret[i++] = tr.getTextureName();
            }
        }

        return ret;
    }

    public TextureResource[] getTextureResources() {
        return textures;
    }

    /**
     * setUniform never stores a null or empty array, so a non-null result has at least one
     * element, though elements themselves may be null.
     */
    public UniformValue[] getUniformValues(String name) {
        UniformValue[] ret = null;
        if (uniforms.containsKey(name)) {
            ret = uniforms.get(name).values;
        }

        return ret;
    }

    /**
     * The name must already have been set through setUniform; otherwise the lookup yields null and
     * reading repeat throws NullPointerException.
     */
    public boolean getUniformValuesRepeat(String name) {
        return uniforms.get(name).repeat;
    }

    public String getVertexShader() {
        return vertexShader;
    }

    public byte[] marshall() {
        ParcelEx parcel = ParcelEx.obtain();

        try {
            parcel.writeInt(id);
            parcel.writeString(name);
            parcel.writeFloat(duration);

            parcel.writeString(vertexShader);
            parcel.writeString(fragmentShader);

            // The whole attribute map goes out as one generic value rather than field by field.
            parcel.writeValue(attributes);
            writeUniforms(parcel);
            writeTextures(parcel);

            parcel.writeInt(auxType);
            if (auxType != 0) {
                parcel.writeString(auxData);
            }
            return parcel.marshall();

        } finally {
            // Runs even when a write throws, so the parcel is always released.
            parcel.recycle();
        }
    }

    public CustomFilter setAttribute(String name, float[] values) {
        attributes.put(name, values);
        return this;
    }

    public CustomFilter setDuration(float duration) {
        this.duration = duration;
        return this;
    }

    public CustomFilter setFragmentShader(String code) {
        fragmentShader = code;
        return this;
    }

    public CustomFilter setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * Each name gets a fresh TextureResource carrying only that name, discarding any resource type
     * or path set earlier through setTextureResources.
     */
    public CustomFilter setTextureNames(String[] names) {
        if (names != null && names.length > 0) {
            textures = new TextureResource[names.length];
            int i = 0;
            for (String name : names) {
                textures[i++] = new TextureResource(name);
            }
        } else {
            textures = null;
        }

        return this;
    }

    /**
     * The caller's array is stored directly, so later changes to it show up in marshall.
     */
    public CustomFilter setTextureResources(TextureResource[] textures) {
        this.textures = textures;
        return this;
    }

    public CustomFilter setUniform(String name, int value) {
        return setUniform(name, new UniformValue[]{new UniformValue(value)});
    }

    public CustomFilter setUniform(String name, Matrix4f value) {
        return setUniform(name, new UniformValue[]{new UniformValue(value.getArray())});
    }

    public CustomFilter setUniform(String name, float[] values) {
        return setUniform(name, new UniformValue[]{new UniformValue(values)});
    }

    public CustomFilter setUniform(String name, UniformValue[] values) {
        return setUniform(name, values, false);
    }

    /**
     * A null or empty array is ignored and leaves any earlier slot for that name in place;
     * otherwise the whole slot is replaced.
     */
    public CustomFilter setUniform(String name, UniformValue[] values, boolean repeat) {
        if (values != null && values.length > 0) {
            UniformSlot slot = new UniformSlot(repeat, values);
            uniforms.put(name, slot);
        }

        return this;
    }

    public CustomFilter setVertexShader(String code) {
        vertexShader = code;
        return this;
    }

    private void writeTextures(ParcelEx parcel) {
        // A count of -1 marks no textures. Example: two textures write 2, then four fields for
        // each.
        if (textures != null && textures.length > 0) {
            parcel.writeInt(textures.length);
            for (TextureResource texture : textures) {
                parcel.writeString(texture.getTextureName());
                parcel.writeInt(texture.getResourceType());
                parcel.writeString(texture.getResourcePath());
                // The warp mode is written as its enum ordinal, so reordering that enum changes
                // the bytes produced.
                parcel.writeInt(texture.getWarpMode().ordinal());
            }
        } else {
            parcel.writeInt(-1);
        }
    }

    private void writeUniforms(ParcelEx parcel) {
        // Per uniform: name, repeat flag, value count (or -1), then four fields per value.
        parcel.writeInt(uniforms.size());
        for (Map.Entry<String, UniformSlot> entry : uniforms.entrySet()) {
            parcel.writeString(entry.getKey());

            UniformSlot slot = entry.getValue();
            UniformValue[] values = slot.values;

            parcel.writeBoolean(slot.repeat);
            if (values != null && values.length > 0) {
                parcel.writeInt(values.length);

                for (UniformValue value : values) {
                    // A null entry is written as a UniformValue(0), so the reader still gets four
                    // fields for every counted value.
                    if (value == null)
                        value = new UniformValue(0);

                    parcel.writeInt(value.getTimelineFrom());
                    parcel.writeInt(value.getTimelineTo());
                    parcel.writeInt(value.getInterpolation().ordinal());
                    parcel.writeValue(value.getValue());
                }
            } else {
                parcel.writeInt(-1);
            }
        }
    }

    /**
     * Pairs a uniform's value array with the repeat flag; both are fixed once the slot is created.
     */
    private class UniformSlot {
        public final boolean repeat;
        public final UniformValue[] values;

        public UniformSlot(boolean repeat, UniformValue[] values) {
            this.repeat = repeat;
            this.values = values;
        }
    }
}
