/*
 * Holds a sender name, a text field and a type code, with value equality over all three.
 */
package com.rd.reson8.tcloud.im;

public class TCChatEntity {

    private String grpSendName;
    private String context;
    private int type;

    public String getSenderName() {
        return grpSendName;
    }

    public void setSenderName(String senderName) {
        this.grpSendName = senderName;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
    /**
     * Fields are compared null-aware, so two entities with null names, equal text and equal type
     * are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TCChatEntity)) return false;
        TCChatEntity that = (TCChatEntity) o;
        return  getType() == that.getType()&&
                (grpSendName != null ? grpSendName.equals(that.grpSendName) : that.grpSendName == null)&&
                (getContext() != null ? getContext().equals(that.getContext()) : that.getContext() == null);
    }

    /**
     * Uses the same three fields as equals, so equal entities hash alike. With null name and text
     * and type 2, the result is 31*(31*0+0)+2 = 2.
     */
    @Override
    public int hashCode() {
        int result = grpSendName != null ? grpSendName.hashCode() : 0;
        result = 31 * result + (getContext() != null ? getContext().hashCode() : 0);
        result = 31 * result + getType();
        return result;
    }

}
