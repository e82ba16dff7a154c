/*
 * Empty serializable base type that the recycler data models extend.
 */
package com.bratetra.mstx.model.recycler;

import java.io.Serializable;

public class BaseDataModel implements Serializable {
}
