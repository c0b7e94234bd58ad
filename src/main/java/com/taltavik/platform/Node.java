package com.taltavik.platform;

/**
 * A scene node, held by app.engine.NodeEntry.
 */
public class Node
{
}
