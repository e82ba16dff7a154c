/*
 * Static helper that writes models to the database in background transactions and notifies change
 * listeners registered per model class. Listeners live in a map keyed by the exact model Class,
 * with one copy-on-write set per class, shared through a single eager instance. save and delete
 * notify from inside the transaction, after the write call returns. deleteNoThread notifies on the
 * caller's thread as soon as the transaction is queued. showView does no database work and only
 * forwards models to the listeners.
 */
package com.bratetra.mstx.db.helper;

import com.bratetra.mstx.db.BaseDatabase;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Describe：数据库基础操作
 */
public class DbHelper {
    /**
     * Single eager instance; every static method reaches the listener map through it, so all
     * callers share one registry.
     */
    private static final DbHelper instance = new DbHelper();
    private DbHelper(){
    }
    /**
     * Callbacks get the same varargs array the caller passed. No copy is made, so each listener
     * sees the same array object.
     */
    public interface ChangedListener<Data extends BaseModel> {
        void showView(Data... data);
        void onDataSave(Data... data);
        void onDataDelete(Data... data);
    }
    //存放改变监听器列表
    private final Map<Class<?>, Set<ChangedListener>> changedListeners = new ConcurrentHashMap<>();
    /**
     * Returns null rather than an empty set when nothing was ever registered for tClass. The
     * lookup uses the exact class, so listeners on a superclass are not reached by a subclass.
     */
    private <Model extends BaseModel> Set<ChangedListener> getListeners(Class<Model> tClass){
        if(changedListeners.containsKey(tClass)){
            return changedListeners.get(tClass);
        }
        return null;
    }
    //添加监听
    public static <Model extends BaseModel> void addChangedListener(Class<Model> tClass, ChangedListener<Model> listener){
        Set<ChangedListener> listeners = instance.getListeners(tClass);
        // The set for a class is created lazily on its first listener and then kept in the map for
        // later calls.
        if(listeners == null){
            listeners = new CopyOnWriteArraySet<>();
            instance.changedListeners.put(tClass, listeners);
        }
        // The set is a CopyOnWriteArraySet, so registering the same listener twice keeps one entry and it is
        // notified once.
        listeners.add(listener);
    }
    //移除监听
    public static <Model extends BaseModel> void removeChangedListener(Class<Model> tClass, ChangedListener<Model> listener){
        Set<ChangedListener> listeners = instance.getListeners(tClass);
        // Removing from a class with no registrations is a no-op. Removing the last listener
        // leaves an empty set in the map, which the notify methods skip by checking its size.
        if(listeners == null){
            return;
        }
        listeners.remove(listener);
    }
    public static <Model extends BaseModel> void save(final Class<Model> tClass, final Model... models){
        // A null or empty array returns early, so no transaction is started and no listener is
        // called.
        if(models == null || models.length == 0){
            return;
        }
        // The transaction is queued asynchronously, so save returns before the rows are written.
        FlowManager.getDatabase(BaseDatabase.class)
                .beginTransactionAsync(new ITransaction(){
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper){
                        FlowManager.getModelAdapter(tClass).saveAll(Arrays.<Model>asList(models));
                        // Runs inside execute, so onDataSave is called on the transaction's thread
                        // and only after saveAll has returned.
                        instance.notifySave(tClass, models);
                    }
                })
                .build().execute();
    }
    public static <Model extends BaseModel> void delete(final Class<Model> tClass, final Model... models){
        if(models == null || models.length == 0){
            return;
        }
        FlowManager.getDatabase(BaseDatabase.class)
                .beginTransactionAsync(new ITransaction(){
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper){
                        // Removes each model's row by its primary key through the adapter.
                        // Listeners are then told from the same transaction thread.
                        FlowManager.getModelAdapter(tClass).deleteAll(Arrays.<Model>asList(models));
                        instance.notifyDelete(tClass, models);
                    }
                })
                .build().execute();
    }
    /**
     * Unlike delete, the notification below runs on the calling thread right after the transaction
     * is queued, so listeners may run before the rows are removed.
     */
    public static <Model extends BaseModel> void deleteNoThread(final Class<Model> tClass, final Model... models){
        if(models == null || models.length == 0){
            return;
        }
        FlowManager.getDatabase(BaseDatabase.class)
                .beginTransactionAsync(new ITransaction(){
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper){
                        FlowManager.getModelAdapter(tClass).deleteAll(Arrays.<Model>asList(models));
                    }
                })
                .build().execute();
        instance.notifyDelete(tClass, models);
    }

    /**
     * Only notifies and touches no table; listeners run synchronously on the caller's thread.
     */
    public static <Model extends BaseModel> void showView(final Class<Model> tClass, final Model... models){
        if(models == null || models.length == 0){
            return;
        }
              instance.notifyShowView(tClass, models);
    }
    private <Model extends BaseModel> void notifyShowView(Class<Model> tClass, Model... models){
        Set<ChangedListener> listeners = getListeners(tClass);
        // Skips the loop both when no set exists and when every listener was removed.
        if(listeners != null && listeners.size() > 0){
            // Listeners run in the order they were added.
            for (ChangedListener listener : listeners) {
                listener.showView(models);
            }
        }
    }
    private <Model extends BaseModel> void notifySave(Class<Model> tClass, Model... models){
        Set<ChangedListener> listeners = getListeners(tClass);
        if(listeners != null && listeners.size() > 0){
            for (ChangedListener listener : listeners) {
                listener.onDataSave(models);
            }
        }
    }
    private <Model extends BaseModel> void notifyDelete(Class<Model> tClass, Model... models){
        Set<ChangedListener> listeners = getListeners(tClass);
        if(listeners != null && listeners.size() > 0){
            for (ChangedListener listener : listeners) {
                listener.onDataDelete(models);
            }
        }
    }

}
