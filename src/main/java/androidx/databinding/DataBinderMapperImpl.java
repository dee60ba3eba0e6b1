package androidx.databinding;

/**
 * The app's mapper from layouts to Binding classes: one mapper per module that has bindings.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    /**
     * Each added mapper is asked for a layout in turn, until one of them returns a binding.
     */
    DataBinderMapperImpl() {
        addMapper(new com.garrilix.walk.DataBinderMapperImpl());
        addMapper(new com.common.withdraw.DataBinderMapperImpl());
    }
}
