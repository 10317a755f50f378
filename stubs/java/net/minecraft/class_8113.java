/*
 * Stand-in for Minecraft's DisplayEntity (class_8113) with its BillboardMode (class_8114), ItemDisplayEntity
 * (class_8122) and TextDisplayEntity (class_8123): what they are set to show is kept so the host can list it.
 */
package net.minecraft;

public abstract class class_8113 extends class_1297 {
    private class_8114 billboard = class_8114.field_42406;
    private class_4590 transformation;
    private int interpolationDuration, startInterpolation;

    protected class_8113(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    public void method_48847(class_8114 billboard) {
        this.billboard = billboard;
    }

    public void method_48849(class_4590 transformation) {
        this.transformation = transformation;
    }

    public void method_52524(int duration) {
        this.interpolationDuration = duration;
    }

    public void method_52525(int start) {
        this.startInterpolation = start;
    }

    @Override
    public String describe() {
        return super.describe() + " billboard=" + this.billboard + " interpolation=" + this.startInterpolation + "+"
            + this.interpolationDuration;
    }

    public enum class_8114 {
        field_42406, // FIXED
        field_42409 // CENTER
    }

    public static class class_8122 extends class_8113 {
        private class_1799 stack = class_1799.field_8037;
        /**
         * Null until set here, while Minecraft's item display starts in the NONE mode.
         */
        private class_811 mode;

        public class_8122(class_1299<?> type, class_1937 world) {
            super(type, world);
        }

        public void method_48897(class_1799 stack) {
            this.stack = stack;
        }

        public void method_48896(class_811 mode) {
            this.mode = mode;
        }

        @Override
        public String describe() {
            return super.describe() + " item=" + this.stack + " mode=" + this.mode;
        }
    }

    public static class class_8123 extends class_8113 {
        private class_2561 text = class_2561.method_43473();
        /**
         * Both start at zero here, while Minecraft's text display starts with a line width of 200
         * and a translucent black background.
         */
        private int lineWidth, background;

        public class_8123(class_1299<?> type, class_1937 world) {
            super(type, world);
        }

        public void method_48911(class_2561 text) {
            this.text = text;
        }

        public void method_48908(int width) {
            this.lineWidth = width;
        }

        public void method_48910(int background) {
            this.background = background;
        }

        @Override
        public String describe() {
            return super.describe() + " width=" + this.lineWidth + " background=" + Integer.toHexString(this.background)
                + " text=" + this.text.getString().replace("\n", " | ");
        }
    }
}
