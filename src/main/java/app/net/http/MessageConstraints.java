/*
 * Carries two limits, a maximum line length and a maximum header count, set once through
 * MessageConstraintsBuilder; DEFAULT holds the builder's initial values.
 */
package app.net.http;

public class MessageConstraints implements Cloneable {
    public static final MessageConstraints DEFAULT =
            new MessageConstraintsBuilder().build();
    private final int maxHeaderCount;
    private final int maxLineLength;

    /**
     * Takes line length first and header count second, the reverse of the field declaration order,
     * so positional calls must follow this signature.
     */
    MessageConstraints(int maxLineLength, int maxHeaderCount) {
        this.maxLineLength = maxLineLength;
        this.maxHeaderCount = maxHeaderCount;
    }

    protected MessageConstraints clone() throws CloneNotSupportedException {
        return (MessageConstraints) super.clone();
    }

    public int getMaxHeaderCount() {
        return this.maxHeaderCount;
    }

    public int getMaxLineLength() {
        return this.maxLineLength;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[maxLineLength=").append(this.maxLineLength).append(", maxHeaderCount=").append(this.maxHeaderCount).append("]");
        return builder.toString();
    }

    public static class MessageConstraintsBuilder {
        /**
         * Both limits start at -1 and build passes them unchanged, so DEFAULT reports -1 for each.
         */
        private int maxHeaderCount = -1;
        private int maxLineLength = -1;

        MessageConstraintsBuilder() {
        }

        public MessageConstraints build() {
            return new MessageConstraints(this.maxLineLength, this.maxHeaderCount);
        }
    }
}
