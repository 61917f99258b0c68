// Stand-in for Minecraft's ClickEvent (intermediary class_2558).
package net.minecraft;

import java.util.Objects;

public class class_2558 {
    private final class_2559 action;
    private final String value;

    public class_2558(class_2559 action, String value) {
        this.action = action;
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2558 other && other.action == action && Objects.equals(other.value, value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(action, value);
    }

    @Override
    public String toString() {
        return "ClickEvent{action=" + action + ", value='" + value + "'}";
    }

    // ClickEvent.Action
    public enum class_2559 {
        /**
         * Only run_command exists here; Minecraft's ClickEvent.Action also has open_url,
         * suggest_command, copy_to_clipboard and others.
         */
        field_11750("run_command");

        private final String name;

        class_2559(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
