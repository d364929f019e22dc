// Stand-in for the Gprinter SDK's com.gprinter.command.LabelCommand (only the cash-drawer pin enum is used).
package com.gprinter.command;

public class LabelCommand {
    public enum FOOT {
        F2(0), F5(1);

        private final int value;

        FOOT(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
