package org.zu.ardulink.gui;

/**
 * Stands in for the Ardulink library's class of this name, which the program uses only to load
 * the icons that ship beside it.
 */
public class SerialConnectionPanel {
}
