/*
 * Holds the name and version constants for the database that the helpers open through this class.
 */
package com.bratetra.mstx.db;

/**
 * Describe：数据库
 *
 */
public class BaseDatabase {
    public static final String NAME = "mstx";
    public static final int VERSION = 1;
}
