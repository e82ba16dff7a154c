// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served): BaseModel, the base class of the app's models.
package com.raizlabs.android.dbflow.structure;

public class BaseModel {
}
