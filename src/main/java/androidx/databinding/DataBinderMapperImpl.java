/*
 * Registers the app module's mapper when it is constructed, so the merged mapper can pass layout
 * lookups on to it.
 */
package androidx.databinding;

/**
 * The merged mapper that DataBindingUtil instantiates by this name. It combines the mappers of
 * every module that has data-binding layouts; here that is the app module only. Its own
 * dependencies (collectDependencies) are added by MergedDataBinderMapper.addMapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new in.weldalix.vitunes.DataBinderMapperImpl());
  }
}
