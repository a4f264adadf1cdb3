// Stand-in for com.chad.library.DataBinderMapperImpl, the data binding mapper the Android build generates for the
// BaseRecyclerViewAdapterHelper library (the served aar does not carry it): no layouts and no dependencies.
package com.chad.library;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}
