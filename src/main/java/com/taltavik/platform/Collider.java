package com.taltavik.platform;

/**
 * A node's collider, held by app.engine.NodeEntry.
 */
public class Collider
{
}
