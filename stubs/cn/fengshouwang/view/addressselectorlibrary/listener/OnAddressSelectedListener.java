// Stand-in for the address selector library's cn.fengshouwang.view.addressselectorlibrary.listener.OnAddressSelectedListener.
package cn.fengshouwang.view.addressselectorlibrary.listener;

import cn.fengshouwang.view.addressselectorlibrary.entity.City;
import cn.fengshouwang.view.addressselectorlibrary.entity.County;
import cn.fengshouwang.view.addressselectorlibrary.entity.Province;

public interface OnAddressSelectedListener {
    void onAddressSelected(Province province, City city, County county);
}
