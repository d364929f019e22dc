// Stand-in for the address selector library's cn.fengshouwang.view.addressselectorlibrary.entity.City.
package cn.fengshouwang.view.addressselectorlibrary.entity;

public class City {
    private String ID;
    private String Name;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }
}
