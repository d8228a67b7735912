/*
 * Holds the province, city and area tree returned by the region query and flattens it into the
 * three parallel lists a three-level picker expects. The tree is DataSet.Table: a list of
 * provinces, each with a datalist of cities, each with a datalist of areas. initCityData walks
 * that tree once and fills options2Items and options3Items so that their outer indexes match the
 * province list. The nested lookup methods scan the same tree by exact name and return the first
 * match's id or node. All three node types return their p_name as picker text.
 */
package com.evtavik.skbapp.register.bean;

import android.text.TextUtils;
import android.util.Log;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

public class CityInfoModel {

    /**
     * status : 1
     * message : 查询所有省市区数据
     * DataSet : {"Table":[{"id":1,"p_name":"北京市"}]}
     */

    private int status;
    private String message;
    /**
     * Named to match the DataSet key in the sample response above; initCityData dereferences it
     * outside its try block, so it must be non-null before that call.
     */
    private DataSetBean DataSet;
    /**
     * Empty until initCityData runs; afterwards it is the same list object as DataSet's Table, not
     * a copy, so changes made through either reference show in both.
     */
    private ArrayList<DataSetBean.ProvinceModel> options1Items = new ArrayList<>();//这个是省级别的列表
    /**
     * Entry p holds the cities of province p, so index p here lines up with index p of
     * options1Items.
     */
    private ArrayList<List<DataSetBean.ProvinceModel.CityModel>> options2Items = new ArrayList<>();//这个是市级别的列表，与省对应
    /**
     * Entry p, c holds the areas of city c in province p; for example, the areas of the second
     * city of the first province are options3Items.get(0).get(1).
     */
    private ArrayList<List<List<DataSetBean.ProvinceModel.CityModel.AreaModel>>> options3Items = new ArrayList<>();//这个是区级别的列表

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataSetBean getDataSet() {
        return DataSet;
    }

    public void setDataSet(DataSetBean DataSet) {
        this.DataSet = DataSet;
    }

    /**
     * These getters return the live lists, not copies, and the second and third stay empty until
     * initCityData has run.
     */
    public ArrayList<DataSetBean.ProvinceModel> getProvinceList() {
        return options1Items;
    }

    public ArrayList<List<DataSetBean.ProvinceModel.CityModel>> getProvinceCityList() {
        return options2Items;
    }

    public ArrayList<List<List<DataSetBean.ProvinceModel.CityModel.AreaModel>>> getProvinceCityAreaList() {
        return options3Items;
    }

    /**
     * 初始化城市数据
     */
    public void initCityData() {
        // A null DataSet throws here, before the try block; a DataSet with an empty Table yields
        // three empty lists.
        ArrayList<DataSetBean.ProvinceModel> provinces = getDataSet().getTable();
        options1Items = provinces;

        /** 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        try {
            // options2Items and options3Items are appended to rather than cleared, so they match
            // options1Items index for index only after a single call.
            for (int i = 0; i < provinces.size(); i++) {//遍历省份
                ArrayList<DataSetBean.ProvinceModel.CityModel> CityList = new ArrayList<>();//该省的城市列表（第二级）
                ArrayList<List<DataSetBean.

                        ProvinceModel.CityModel.AreaModel>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

                // A province with a null city list gets one placeholder city and one placeholder
                // area, both with id 0 and an empty name, so the picker still has a row at every
                // level. A province whose list is empty but not null takes the else branch, loops
                // zero times and gets empty city and area lists.
                if (provinces.get(i).getDatalist() == null) {//添加城市数据，
                    CityList.add(new DataSetBean.ProvinceModel.CityModel());
                    //添加地区数据
                    ArrayList<DataSetBean.ProvinceModel.CityModel.AreaModel> City_AreaList = new ArrayList<>();
                    City_AreaList.add(new DataSetBean.ProvinceModel.CityModel.AreaModel());
                    Province_AreaList.add(City_AreaList);
                } else {
                    for (int c = 0; c < provinces.get(i).getDatalist().size(); c++) {//遍历该省份的所有城市
                        DataSetBean.ProvinceModel.CityModel city = provinces.get(i).getDatalist().get(c);
                        CityList.add(city);//添加城市
                        ArrayList<DataSetBean.ProvinceModel.CityModel.AreaModel> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                        //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                        if (provinces.get(i).getDatalist().get(c).getDatalist() == null
                                || provinces.get(i).getDatalist().get(c).getDatalist().size() == 0) {
                            // A city with a null or empty area list gets one placeholder area for
                            // the same reason, keeping options3Items the same shape as
                            // options2Items.
                            City_AreaList.add(new DataSetBean.ProvinceModel.CityModel.AreaModel());
                        } else {
                            // Areas are copied into a new list, so options3Items does not share
                            // the city's own list object.
                            City_AreaList.addAll(provinces.get(i).getDatalist().get(c).getDatalist());
                        }
                        Province_AreaList.add(City_AreaList);//添加该省所有地区数据
                    }
                }
                /**
                 * 添加城市数据
                 */
                options2Items.add(CityList);
                /**
                 * 添加地区数据
                 */
                options3Items.add(Province_AreaList);
            }
        } catch (Exception e) {
            // An exception is logged and swallowed; because the two add calls come last in each
            // pass, the lists end up filled only for the provinces before the one that failed.
            Log.e("CityInfoModel", e.toString());
        }


    }

    /**
     * Wraps the Table array of the response and offers name-based lookups over its three levels.
     */
    public static class DataSetBean {

        private ArrayList<ProvinceModel> Table = new ArrayList<>();

        public ArrayList<ProvinceModel> getTable() {
            return Table;
        }

        public void setTable(ArrayList<ProvinceModel> table) {
            Table = table;
        }

        /**
         * 获取省份代码
         *
         * @param provinceName
         * @return
         */
        public int getProvinceCode(String provinceName) {
            // Returns the id of the first province in Table order whose name equals provinceName
            // exactly, or 0 when the name is null, empty or not found; for example, a Table
            // holding only id 1 gives 1 for that province's name and 0 for any other.
            int pro_code = 0;

            if (!TextUtils.isEmpty(provinceName)) {

                for (int i = 0; i < Table.size(); i++) {
                    ProvinceModel provinceModel = Table.get(i);
                    if (provinceModel.getP_name().equals(provinceName)) {
                        pro_code = provinceModel.getId();
                        return pro_code;
                    }
                }
            }
            return pro_code;
        }

        /**
         * 获取城市代码
         *
         * @param cityName
         * @return
         */
        public int getCityCode(String cityName) {
            // Searches cities across all provinces and skips provinces with a null city list; if
            // two provinces hold a city of the same name, the city in the earlier province wins.
            // Returns 0 for a null or empty name or for no match.
            int city_code = 0;
            if (!TextUtils.isEmpty(cityName)) {
                for (int i = 0; i < Table.size(); i++) {
                    ProvinceModel provinceModel = Table.get(i);
                    if (provinceModel.getDatalist()!= null){
                        for (int j = 0; j < provinceModel.getDatalist().size(); j++) {
                            ProvinceModel.CityModel cityModel = provinceModel.getDatalist().get(j);
                            if (cityModel.getP_name().equals(cityName)){
                                city_code = cityModel.getId();
                                return city_code;
                            }
                        }
                    }

                }
            }
            return city_code;

        }

        /**
         * 获取地区代码
         *
         * @param areaName
         * @return
         */
        public int getAreaCode(String areaName) {
            // Runs the same search one level deeper, skipping null city and area lists; the first
            // area with that name in province-then-city order wins, otherwise the result is 0.
            int area_code = 0;
            if (!TextUtils.isEmpty(areaName)) {
                for (int i = 0; i < Table.size(); i++) {
                    ProvinceModel provinceModel = Table.get(i);
                    if (provinceModel.getDatalist()!= null){
                        for (int j = 0; j < provinceModel.getDatalist().size(); j++) {
                            ProvinceModel.CityModel cityModel = provinceModel.getDatalist().get(j);
                            if (cityModel.getDatalist()!= null){
                                for (int z = 0; z < cityModel.getDatalist().size(); z++) {
                                    ProvinceModel.CityModel.AreaModel areaModel = cityModel.getDatalist().get(z);
                                    if (areaModel.getP_name().equals(areaName)){
                                        area_code = areaModel.getId();
                                        return area_code;
                                    }
                                }
                            }

                        }
                    }

                }
            }
            return area_code;

        }

        /**
         * 获取省
         *
         * @param provinceName
         * @return
         */
        public ProvinceModel getProvince(String provinceName) {
            // Returns the matching province node itself, or null for an empty name or no match, so
            // callers must check for null.
            if (!TextUtils.isEmpty(provinceName)) {
                for (int i = 0; i < Table.size(); i++) {
                    ProvinceModel provinceModel = Table.get(i);
                    if (provinceModel.getP_name().equals(provinceName)){
                        return provinceModel;
                    }
                }
            }
            return null;
        }

        /**
         * 获取城市
         *
         * @param cityName
         * @return
         */
        public ProvinceModel.CityModel getCity(String cityName) {
            // Returns the node rather than its id; the working variable holds the last city
            // scanned, but null is returned explicitly when no name matches.
            ProvinceModel.CityModel cityModel = null;
            if (!TextUtils.isEmpty(cityName)) {
                for (int i = 0; i < Table.size(); i++) {
                    ProvinceModel provinceModel = Table.get(i);
                    if (provinceModel.getDatalist()!= null){
                        for (int j = 0; j < provinceModel.getDatalist().size(); j++) {
                            cityModel = provinceModel.getDatalist().get(j);
                            if (cityModel.getP_name().equals(cityName)){
                                return cityModel;
                            }
                        }
                    }

                }
            }
            return null;

        }

        /**
         * 获取地区
         *
         * @param areaName
         * @return
         */
        public ProvinceModel.CityModel.AreaModel getArea(String areaName) {
            // Returns the first area with exactly that name across every province and city, or
            // null.
            ProvinceModel.CityModel.AreaModel areaModel = null;
            if (!TextUtils.isEmpty(areaName)) {
                for (int i = 0; i < Table.size(); i++) {
                    ProvinceModel provinceModel = Table.get(i);
                    if (provinceModel.getDatalist()!= null){
                        for (int j = 0; j < provinceModel.getDatalist().size(); j++) {
                            ProvinceModel.CityModel cityModel = provinceModel.getDatalist().get(j);
                            if (cityModel.getDatalist()!= null){
                                for (int z = 0; z < cityModel.getDatalist().size(); z++) {
                                    areaModel = cityModel.getDatalist().get(z);
                                    if (areaModel.getP_name().equals(areaName)){
                                        return areaModel;
                                    }
                                }
                            }

                        }
                    }
                }
            }
            return null;
        }


        public static class ProvinceModel implements IPickerViewData {

            /**
             * id : 1
             * p_name : 北京市
             */

            private int id;
            /**
             * Defaults to an empty name, so placeholder nodes created in initCityData show as
             * blank picker rows.
             */
            private String p_name = "";
            /**
             * Starts as an empty list; initCityData treats only a null value, set through
             * setDatalist or otherwise, as a province without cities.
             */
            private List<CityModel> datalist = new ArrayList<>();

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getP_name() {
                return p_name;
            }

            public void setP_name(String p_name) {
                this.p_name = p_name;
            }

            public List<CityModel> getDatalist() {
                return datalist;
            }

            public void setDatalist(List<CityModel> datalist) {
                this.datalist = datalist;
            }

            /**
             * Supplies the text the picker shows for this row, which here is the name.
             */
            @Override
            public String getPickerViewText() {
                return getP_name();
            }

            public static class CityModel implements IPickerViewData {

                private int id;
                private String p_id = "";
                private String p_name = "";
                /**
                 * A null or empty list here makes initCityData insert one placeholder area for
                 * this city.
                 */
                private List<AreaModel> datalist = new ArrayList<>();

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getP_id() {
                    return p_id;
                }

                public void setP_id(String p_id) {
                    this.p_id = p_id;
                }

                public String getP_name() {
                    return p_name;
                }

                public void setP_name(String p_name) {
                    this.p_name = p_name;
                }

                public List<AreaModel> getDatalist() {
                    return datalist;
                }

                public void setDatalist(List<AreaModel> datalist) {
                    this.datalist = datalist;
                }

                @Override
                public String getPickerViewText() {
                    return getP_name();
                }

                public static class AreaModel implements IPickerViewData {

                    /**
                     * id : 125
                     * p_id : 13
                     * p_name : 东
                     */

                    private int id;
                    private String p_id = "";
                    private String p_name = "";


                    public int getId() {
                        return id;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

                    public String getP_id() {
                        return p_id;
                    }

                    public void setP_id(String p_id) {
                        this.p_id = p_id;
                    }

                    public String getP_name() {
                        return p_name;
                    }

                    public void setP_name(String p_name) {
                        this.p_name = p_name;
                    }

                    @Override
                    public String getPickerViewText() {
                        return getP_name();
                    }
                }
            }
        }
    }
}
