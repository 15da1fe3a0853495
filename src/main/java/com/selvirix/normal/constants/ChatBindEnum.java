package com.selvirix.normal.constants;

/**
 * Side of a chat row (the other person's on the left, own on the right, notices centered). The
 * long-press code passes getName() on to place the popup.
 */
public enum ChatBindEnum {
    left(1), right(2), center(3);

    private int name;

    ChatBindEnum(int name) {
        this.name = name;
    }

    public int getName() {
        return name;
    }
}
