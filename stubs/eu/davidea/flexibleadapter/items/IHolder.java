/*
 * Stand-in for FlexibleAdapter 5.0.x (eu.davidea:flexible-adapter, not served by Maven Central for the
 * android.support RecyclerView): written from the app's callers, only the members the app uses.
 */
package eu.davidea.flexibleadapter.items;

/** An item that holds a model object. */
public interface IHolder<Model> {

    Model getModel();
}
