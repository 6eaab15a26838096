package android.databinding;

/**
 * Written in the shape the data-binding compiler generates: DataBindingUtil does
 * {@code new DataBinderMapperImpl()} and asks it for bindings. It merges the app's mapper, which
 * pulls in the adapters' mapper through collectDependencies().
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.valteza.ct.DataBinderMapperImpl());
    }
}
