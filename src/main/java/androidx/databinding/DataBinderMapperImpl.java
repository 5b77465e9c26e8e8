package androidx.databinding;

/**
 * Adds the app module's generated binding mapper to data binding's merged lookup.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new ir.mimelin.android.DataBinderMapperImpl());
  }
}
