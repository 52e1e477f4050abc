/*
 * Stand-in for flexible-adapter-livedata 1.0.0 (eu.davidea, not served by Maven Central): written from
 * the app's callers, only the members the app uses.
 */
package eu.davidea.flexibleadapter.livedata;

import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps a list of models to adapter items through a Factory, keeping the order.
 */
public class FlexibleItemProvider<Model, FlexibleItem extends IFlexible> {

    /** Creates the adapter item of one model. */
    public interface Factory<Model, FlexibleItem extends IFlexible> {
        FlexibleItem create(Model model);
    }

    private final Factory<Model, FlexibleItem> factory;

    private FlexibleItemProvider(Factory<Model, FlexibleItem> factory) {
        this.factory = factory;
    }

    public static <M, F extends IFlexible> FlexibleItemProvider<M, F> with(Factory<M, F> factory) {
        return new FlexibleItemProvider<>(factory);
    }

    /** One item per model; models for which the factory gives null are left out. */
    public List<FlexibleItem> from(List<Model> models) {
        List<FlexibleItem> items = new ArrayList<>();
        if (models == null) return items;
        for (Model model : models) {
            FlexibleItem item = factory.create(model);
            if (item != null) items.add(item);
        }
        return items;
    }
}
