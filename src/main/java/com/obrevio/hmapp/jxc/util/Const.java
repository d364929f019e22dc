/*
 * Holds the string constants the app uses to reach its backend: Api gathers one full URL per
 * server action, each made by appending a controller/action path to a shared base, and Code holds
 * a few fixed request values. Every field is an implicitly public static final String, and because
 * each value is built only from literals and other constants it is a compile-time constant, so
 * Java copies the text into each class that reads it. A change here therefore reaches other
 * classes only once they are recompiled too. Nothing holds mutable state and no call order
 * applies.
 */
package com.obrevio.hmapp.jxc.util;

/**
 * Declared as an interface with no methods, so it serves only as a namespace; callers reach values
 * as Const.Api.X or Const.Code.X, and a class that implements Const inherits the nested types and
 * can write Api.X without the Const prefix.
 */
public interface Const {

    /**
     * Nested interfaces are implicitly public and static, so Api needs no instance; its fields are
     * grouped by business area, with blank lines between the groups.
     */
    interface Api {

        /**
         * Base for every endpoint below except UPDATE_IMAGE_URL. It ends with a slash and each
         * path appended to it starts without one, so plain concatenation yields exactly one
         * separator; dropping the trailing slash would fuse the version segment with the
         * controller name in every URL.
         */
        String HOST_NAME = "https://api.inventory.example:6015/api/v2/";

        /**
         * A separate base with its own host and port, used only by UPDATE_IMAGE_URL within this
         * file; it also ends in a slash so the upload path can be appended directly.
         */
        String IMAGE_URL = "https://images.inventory.example:6014/";

        /**
         * The one endpoint built on IMAGE_URL rather than HOST_NAME, so moving the API server does
         * not move uploads, and the two bases have to be updated separately.
         */
        String UPDATE_IMAGE_URL = IMAGE_URL + "FileApi/JenoUploadApi/uploadFile";
        /**
         * Shares the BusinessBaseData controller with the GET_BASIC_TYPE_* group further down but
         * calls the ByName list action instead of the plain list.
         */
        String CHOOSE_COST = HOST_NAME + "BusinessBaseData/BusinessBaseDataGetListByName";

        /**
         * Every endpoint follows this pattern, HOST_NAME followed by Controller/Action, so LOGIN
         * resolves to the base text followed directly by Account/Login with no extra separator.
         */
        String LOGIN = HOST_NAME + "Account/Login";

        /**
         * The customer group maps delete, list, add and update to four separate actions under the
         * Customer controller.
         */
        String CUSTOMER_DELETE = HOST_NAME + "Customer/DeleteCustomer";

        String CUSTOMER_LIST = HOST_NAME + "Customer/GetCustomerList";

        String CUSTOMER_ADD = HOST_NAME + "Customer/AddCustomer";

        String CUSTOMER_UPDATE = HOST_NAME + "Customer/UpdateCustomer";

        String COMMODITY_LIST = HOST_NAME + "Product/Get_Products";

        String COMMODITY_ADD = HOST_NAME + "Product/Add_Product";

        String COMMODITY_DELETE = HOST_NAME + "Product/Del_Product";

        String COMMODITY_UPDATE = HOST_NAME + "Product/Edit_Product";

        String GET_COMMODITY_DETAIL = HOST_NAME + "Product/Get_ProductWinform";

        /**
         * WARE_HOUSE_LIST and GET_WAREHOUSE_LIST both target the T_StoreHouse controller but call
         * different actions, GetStoreHouseForFunction versus Get_StoreHouses, so they are
         * different URLs and not interchangeable.
         */
        String WARE_HOUSE_LIST = HOST_NAME + "T_StoreHouse/GetStoreHouseForFunction";

        String ADD_WAREHOUSE = HOST_NAME + "T_StoreHouse/Add_StoreHouse";

        String DELETE_WAREHOUSE = HOST_NAME + "T_StoreHouse/Del_StoreHouse";

        String EDIT_WAREHOUSE = HOST_NAME + "T_StoreHouse/Edit_StoreHouse";

        String GET_WAREHOUSE_LIST = HOST_NAME + "T_StoreHouse/Get_StoreHouses";

        String GET_WAREHOUSE_DETAIL = HOST_NAME + "T_StoreHouse/Get_StoreHouse";

        String ADD_SUPPLIER = HOST_NAME + "Supplier/Add_Supplier";

        String GET_SUPPLIER_LIST = HOST_NAME + "Supplier/Get_Suppliers";

        String DEL_SUPPLIER = HOST_NAME + "Supplier/Del_Supplier";

        String EDIT_SUPPLIER = HOST_NAME + "Supplier/Edit_Supplier";

        String GET_SUPPLIER_DETAIL = HOST_NAME + "Supplier/Get_Supplier";

        /**
         * The path targets the Financial controller's GetSupplierFinancialList action; the
         * customer-money lookup on the next line uses a different action under the same
         * controller.
         */
        String GET_CUSTOMER_FINANCIAL_LIST = HOST_NAME + "Financial/GetSupplierFinancialList";//财务明细-客商往来明细
        String GET_CUSTOMER_MONEY = HOST_NAME + "Financial/GetCustomerMoney";//获取客户财务情况

        /**
         * The two classification lookups differ only in their action, GetCurrencyClass versus
         * GetPesticideClass; the add and edit pairs below split along the same two product kinds,
         * each with its own action.
         */
        String GET_CLASSIFICATION_COMMOM_LIST = HOST_NAME + "Product/GetCurrencyClass"; //通用商品分类
        String GET_CLASSIFICATION_LIST = HOST_NAME + "Product/GetPesticideClass";//农药商品分类

        String ADD_OTHER_PRODUCT = HOST_NAME + "Product/AddOtherProduct";//添加通用类商品
        String ADD_PESTICIDES_PRODUCT = HOST_NAME + "Product/AddPesticidesProduct";//添加农药类商品
        String EDIT_OTHER_PRODUCT = HOST_NAME + "Product/EditOtherProduct";//编辑通用类商品
        String EDIT_PESTICIDES_PRODUCT = HOST_NAME + "Product/EditPesticidesProduct";//编辑农药类商品

        String GET_PRODUCT_STANDARD = HOST_NAME + "Product/GetProductStandard";//农药国标
        String QUERY_INFORMATION_BY_PRC_NUMBER = HOST_NAME + "Product/GetProductStandardByRegistrationNum";//根据登记证号通过政府数据库查询信息

        String GET_PURCHASE_STOCK_COMMON_PRODUCT = HOST_NAME + "Product/ChoiceProductForPurchaseOrder";//选择商品（采购入库单）
        String GET_PRODUCT = HOST_NAME + "Product/Get_Product";//获取商品汇总信息
        String GET_SUPPLIER_FINANCIAL_MONEY = HOST_NAME + "Financial/GetSupplierFinancialMoney";//获取当前财务情况（供应商往来明细）
        String GET_SUPPLIERDEPOSITS_DETAI_LLIST = HOST_NAME + "Financial/GetSupplierDepositsDetailList";//获取供应商-预存款明细
        String GET_DEFAULT_PURCHASE_SUPPLIER = HOST_NAME + "Supplier/Get_DefaultPurchaseSupplier";//采购入库单获取默认供应商

        String GET_PRODUCT_STATISTICS = HOST_NAME + "Report/GetSubordinateMemberProductStatic";//获取下级会员商品统计数据
        String GET_RECEIVABLES_ORDER_LISTALL = HOST_NAME + "T_FinancialIou/Get_ReceivablesOrderListAll";//获取全部收款订单列表
        String GET_PAYMENT_ORDER_LISTALL = HOST_NAME + "T_FinancialIou/Get_PaymentOrderListAll";//获取全部付款订单列表
        String ADD_RECEIVABLES_ORDER = HOST_NAME + "T_FinancialIou/Add_ReceivablesOrder";//添加收款订单
        String ADD_PAYMENT_ORDER = HOST_NAME + "T_FinancialIou/Add_PaymentOrder";//添加付款订单
        String GET_RECEIVABLES_ORDERINFO = HOST_NAME + "T_FinancialIou/Get_ReceivablesOrderInfo";//获取收款订单信息
        /**
         * Resolves to the same URL as GET_RECEIVABLES_ORDERINFO, so both constants hit one action;
         * each is its own constant, so editing one string leaves the other unchanged.
         */
        String GET_RECEIVABLES_ORDERINFO_NEW = HOST_NAME + "T_FinancialIou/Get_ReceivablesOrderInfo";//获取收款订单信息
        String GET_PAYMENT_ORDER_INFO = HOST_NAME + "T_FinancialIou/Get_PaymentOrderInfo";//获取付款订单信息
        String GET_BANK_ACCOUNT_INFOLISTFOR_SELECT = HOST_NAME + "BankAccountInfo/GetBankAccountInfoListForSelect";//获取会员银行信息(账户自选时供其选择)


        String ADD_PURCHASE_ORDER = HOST_NAME + "T_PurchaseOrder/Add_PurchaseOrder";//添加采购入库单
        String GET_WAIT_STORAGE_PURCHASE_ORDER = HOST_NAME + "T_PurchaseOrder/GetWaitStorageOrder";//继续入库（待入库采购入库单列表）
        String GET_PURCHASE_ORDER = HOST_NAME + "T_PurchaseOrder/Get_PurchaseOrder";//采购入库单
        /**
         * Same URL as GET_PURCHASE_ORDER; since each is a separate constant, retargeting one does
         * not retarget the other.
         */
        String GET_PURCHASE_ORDER_DETAIL = HOST_NAME + "T_PurchaseOrder/Get_PurchaseOrder";//采购入库单详情
        String CHOICE_PRODUCT_FOR_SALE_ORDER = HOST_NAME + "Product/ChoiceProductForSalesOrder";//选择商品(销售出库单)
        String DELETE_PURCHASE_ORDER = HOST_NAME + "T_PurchaseOrder/Del_PurchaseOrder";//删除采购入库单
        String GET_PRODUCT_LIST_FORCHECK = HOST_NAME + "CheckOrder/GetProductListForCheck";//获取盘点商品列表
        /**
         * Uses the Adopt_BusinessID_Get_Workflow action, which GET_WORKFLOW also calls but under
         * T_WholesaleOrder; only the controller segment tells the two URLs apart.
         */
        String GET_PURCHASE_ORDER_REVIEWER = HOST_NAME + "T_PurchaseOrder/Adopt_BusinessID_Get_Workflow";//下单(采购入库订单)获取审核人员
        String EDIT_PURCHASE_ORDER = HOST_NAME + "T_PurchaseOrder/Edit_PurchaseOrder";//编辑提交新采购入库单
        String GET_SCANNING_INTO_DETAILS = HOST_NAME + "T_PurchaseOrder/AppGetWaitingForStorageOrderInfo";//根据单号获取扫码入库商品详情列表


        String GET_ADDSALESORDER_RETURN = HOST_NAME + "SalesOrderReturn/GetSalesOrderReturnList";//获取销售退货单列表（退货单列表）
        String GET_SALESORDER_RETURN_DETAILS = HOST_NAME + "SalesOrderReturn/GetSalesOrderReturnDetails";//获销售退货单详情
        String GET_DEFAULTSALESORDER_RETURN_CUSTOMER = HOST_NAME + "Customer/Get_DefaultSalesOrderReturnCustomer";//获取默认客户(销售退货订单)
        String CHOICE_PRODUCTFOR_SALESORDER_RETURN = HOST_NAME + "SalesOrderReturn/ChoiceProductForSalesOrderReturn";//选择商品(销售退货订单)
        String ADD_SALES_ORDER_RETURN = HOST_NAME + "SalesOrderReturn/AddSalesOrderReturn";//添加销售退货订单

        String GET_GNRORDERINFO = HOST_NAME + "T_GNROrder/Get_GNROrderInfo";//获取进货单详情
        /**
         * Uses GetNextAdoptUserForAdd under WholesaleOrderReturn, the same action name that
         * GET_PURCHASE_RETURNS_ORDER_REVIEWER calls under PurchaseOrderReturn.
         */
        String GET_NEXTADOPT_USERFORADD = HOST_NAME + "WholesaleOrderReturn/GetNextAdoptUserForAdd";//下单(批发退货)获取审核人员
        String GET_PURCHASE_RETURNS_ORDER_LIST = HOST_NAME + "PurchaseOrderReturn/GetPurchaseOrderReturnList";//进货退货列表
        String GET_PURCHASE_RETURNS_ORDER_DETAIL = HOST_NAME + "PurchaseOrderReturn/PurchaseOrderReturnDetails";//进货退货单详情
        /**
         * Identical URL to GET_PURCHASE_RETURNS_ORDER_DETAIL on the line above; both read
         * PurchaseOrderReturnDetails.
         */
        String PURCHASE_ORDER_RETURN_DETAILS = HOST_NAME + "PurchaseOrderReturn/PurchaseOrderReturnDetails";//进货退货单详情
        String GET_PURCHASE_RETURNS_ORDER_COMMON_PRODUCT = HOST_NAME + "PurchaseOrderReturn/ChoiceProductForPurchaseOrderReturn";//进货退货单获取商品列表
        String GET_PURCHASE_RETURNS_ORDER_REVIEWER = HOST_NAME + "PurchaseOrderReturn/GetNextAdoptUserForAdd";//进货退货单获取审核人员
        String DELETE_PURCHASE_RETURNS_ORDER = HOST_NAME + "PurchaseOrderReturn/DeletePurchaseOrderReturn";//删除进货退货订单
        String ADD_PURCHASE_RETURNS_ORDER = HOST_NAME + "PurchaseOrderReturn/AddPurchaseOrderReturn";//添加进货退货单
        String EDIT_PURCHASE_RETURNS_ORDER = HOST_NAME + "PurchaseOrderReturn/EditPurchaseOrderReturn";//编辑提交新进货退货单
        String GET_DEFAULT_PURCHASE_RETURNS_SUPPLIER = HOST_NAME + "Supplier/Get_DefaultPurchaseReturnSupplier";//获取默认供应商(进货退货单)


        /**
         * Start of the car-sales group: every constant from here through GET_CAR_ORDER_DETAIL sits
         * under the CarSales controller.
         */
        String GET_SURPLUS_NUMBER_BY_STOREHOUS_ID = HOST_NAME + "CarSales/GetSurplusNumberByStoreHousID";//验证仓库商品是否在补货中

        String GET_OUT_STORE_HOUSE_LIST = HOST_NAME + "CarSales/GetOutStoreHouseList";//车销补货-选择商品，获取常规仓库
        String GET_CARINTO_PRODUCTLIST = HOST_NAME + "CarSales/GetCarIntoProductList";//车销补货-移动仓库商品列表
        /**
         * The path calls CarSales/GetCarIntoStoreHouse rather than an order list;
         * GET_CARSALES_ORDERLIST further down is the one that calls GetCarSalesOrderList.
         */
        String GET_CARSALES_LIST = HOST_NAME + "CarSales/GetCarIntoStoreHouse";//车销补货-获取补货仓库
        String ADD_CAR_INTO_ORDER = HOST_NAME + "CarSales/AddCarIntoOrder";//车销补货-新增补货单
        String SUBMIT_CAR_SALESINTO_ORDER = HOST_NAME + "CarSales/SubmitCarSalesIntoOrder";//车销补货-移动仓库提交补货信息
        String RETURN_CARSTOREHOUSE_FOR_NOPRODUCT = HOST_NAME + "CarSales/ReturnCarStoreHouseForNoProduct";//车销补货-退货，提交退货信息
        /**
         * Pairs with ADD_CAR_INTO_ORDER above: AddCarIntoOrder and AddCarOutOrder are separate
         * CarSales actions for the two directions.
         */
        String ADD_CAR_OUT_ORDER = HOST_NAME + "CarSales/AddCarOutOrder";
        String RETURN_CARSTOREHOUSE_FOR_HAVEPRODUCT = HOST_NAME + "CarSales/ReturnCarStoreHouseForHaveProduct";//车销-退货（有货物）新增退货单

        String GET_CARSALES_STOREHOUSE = HOST_NAME + "CarSales/GetCarSalesStoreHouse";//车销下单-选择商品，获取移动仓库，入库单
        String GET_CARSALES_DEFAULT_CUSTOMER = HOST_NAME + "CarSales/GetCarSalesDefaultCustomer";
        String GET_CARSALES_ORDERLIST = HOST_NAME + "CarSales/GetCarSalesOrderList";
        String GET_CARSALES_ORDER_DETAIL = HOST_NAME + "CarSales/GetCarSalesOrderDetail";

        String GET_CAR_STORE_HOUSE_STOCK = HOST_NAME + "CarSales/GetCarStoreHouseStock";
        String GET_CAR_ORDER_DETAIL = HOST_NAME + "CarSales/GetCarOrderDetail";

        String GET_DEFAULT_WHOLESALE_CUSTOMER = HOST_NAME + "Customer/Get_DefaultWholesaleCustomer";//获取默认客户(批发订单)
        String ADD_WHOLESALEORDER = HOST_NAME + "T_WholesaleOrder/Add_WholesaleOrder";//批发订单-扫码
        String GET_WHOLESALE_ORDER = HOST_NAME + "T_WholesaleOrder/Get_WholesaleOrder";//批发订单详情
        String EDIT_WHOLESALE_ORDER = HOST_NAME + "T_WholesaleOrder/Edit_WholesaleOrder";//编辑批发订单
        String DELETE_WHOLE_SALE_ORDER = HOST_NAME + "T_WholesaleOrder/Del_WholesaleOrder";//删除批发订单
        /**
         * GET_SALESORDER and ADD_SALESORDER live under T_SalesOrder, while
         * CHOICE_PRODUCT_FOR_SALE_ORDER and the retail scan action below live under Product.
         */
        String GET_SALESORDER = HOST_NAME + "T_SalesOrder/Get_SalesOrder";//扫码销售单详情
        String ADD_SALESORDER = HOST_NAME + "T_SalesOrder/Add_SalesOrder";//添加销售出库单

        String SALES_ORDER_ADD_RETAILSCANCODE = HOST_NAME + "Product/RetailScanCode";//零售-扫码
        String SALES_ORDER_RETURN_SCANCODE = HOST_NAME + "SalesOrderReturn/SalesOrderReturnScanCode";//销售退货单扫码(根据条形码获取商品)


        String GET_JBR_LIST = HOST_NAME + "Account/GetAccountForAPP";//经办人列表
        String ADD_ANRORDER_INNER = HOST_NAME + "T_GNROrder/Add_GNROrder";//新增进货订单
        String ADD_ANROREER_OUT = HOST_NAME + "T_OutboundOrder/Add_OutboundOrder";//新增出货订单

        String ADD_WHOLESALE_ORDERRETURN = HOST_NAME + "WholesaleOrderReturn/AddWholesaleOrderReturn";//新增批发退货
        String EDIT_WHOLESALE_ORDER_RETURN = HOST_NAME + "WholesaleOrderReturn/EditWholesaleOrderReturn";//编辑批发退货
        String DELETE_WHOLESALE_ORDER_RETURN = HOST_NAME + "WholesaleOrderReturn/DeleteWholesaleOrderReturn";//删除批发退货
        String GET_WHOLESALE_ORDER_RETURNLIST = HOST_NAME + "WholesaleOrderReturn/GetWholesaleOrderReturnList";//批发退货列表
        String GET_WHOLESALEORDER_RETURN_DETAILS = HOST_NAME + "WholesaleOrderReturn/WholesaleOrderReturnDetails";//批发退货详情
        /**
         * Same URL as GET_WHOLESALEORDER_RETURN_DETAILS on the line above; the two constant names
         * differ only by an underscore.
         */
        String GET_WHOLESALE_ORDER_RETURN_DETAILS = HOST_NAME + "WholesaleOrderReturn/WholesaleOrderReturnDetails";//批发退货详情
        String GET_PRODUCT_FORWHOLESALEORDER_RETURN = HOST_NAME + "WholesaleOrderReturn/ChoiceProductForWholesaleOrderReturn";//选择商品(批发退货)
        String ADD_CAR_SALES_ORDER = HOST_NAME + "CarSales/AddCarSalesOrder";//移动售货车零售下单订单
        String GET_DEFAULT_GRNORDER_SUPPLIER = HOST_NAME + "Supplier/Get_DefaultGRNOrderSupplier";//获取默认的供应商信息
        String GET_DEFAULTGRN_STOREHOUSE = HOST_NAME + "T_GNROrder/GetDefaultGRNStoreHouse";//获取默认的仓库
        /**
         * The four product-category constants share one trailing comment but map to get, add, edit
         * and delete actions respectively under T_ProductCategory.
         */
        String GET_PRODUCT_CATEGORY = HOST_NAME + "T_ProductCategory/Get_ProductCategory";//商品分类
        String ADD_PRODUCT_CATEGORY = HOST_NAME + "T_ProductCategory/Add_ProductCategory";//商品分类
        String EDIT_PRODUCT_CATEGORY = HOST_NAME + "T_ProductCategory/Edit_ProductCategory";//商品分类
        String DELETE_PRODUCT_CATEGORY = HOST_NAME + "T_ProductCategory/Del_ProductCategory";//商品分类


        String CAR_RETAIL_SCANCODE = HOST_NAME + "CarSales/CarRetailScanCode";//移动售货车零售下单扫码
        String ADD_PRODUCT_FOR_GNRORDER = HOST_NAME + "Product/AddProductForGNROrder";//进货单添加商品
        String CHOICE_PRODUCT_FOR_WHOLESALEORDER = HOST_NAME + "Product/ChoiceProductForWholesaleOrder";//批发下单选择商品
        String GET_DEFAULT_OUTORDER_CUSTOMER = HOST_NAME + "Customer/Get_DefaultOutOrderCustomer";//获取出货单默认客户
        String GET_DEFAULT_OUT_STOREHOUSE = HOST_NAME + "T_OutboundOrder/GetDefaultOutStoreHouse";//获取默认的出货仓库
        String ADD_ALLOCATION_ORDER = HOST_NAME + "AllocationOrder/AddAllocationOrder";//新增调拨单
        String GET_CAR_ALLOCATION_ORDER_LIST = HOST_NAME + "CarSales/GetCarAllocationOrderList";//获取移动售货车调拨单列表
        String GET_ALLOCATION_ORDER_LIST = HOST_NAME + "AllocationOrder/GetAllocationOrderList";//获取常规仓库调拨单列表
        String GET_ALLOCATION_ORDER_DETAILS = HOST_NAME + "AllocationOrder/GetAllocationOrderDetails";//获取常规仓库调拨单详情
        String GET_WORKFLOW = HOST_NAME + "T_WholesaleOrder/Adopt_BusinessID_Get_Workflow";//获取下级审批人(批发出货)
        String GET_WHOLESALE_SCANCODE = HOST_NAME + "Product/GetWholesaleScanCode";//批发商品扫码获取商品信息
        /**
         * The path lies under T_OutboundOrder, not T_WholesaleOrder, and equals
         * SCANNING_OUT_DETAILS further down, so the two names reach one action.
         */
        String GET_WHOLESALEORDER = HOST_NAME + "T_OutboundOrder/AppGetWaitOutOrderProductList";//批发出货信息单扫码获取商品列表信息
        String GET_ALLOCATION_PRODUCT_LIST = HOST_NAME + "AllocationOrder/GetAllocationProductList";//获取调拨单商品信息
        String GET_TRANSFER_WAREHOUSE = HOST_NAME + "T_StoreHouse/GetStoreHouseForAllocation";


        String INVENTORY_LIST = HOST_NAME + "StoreHouseProduct/AppStoreHouseProductNumberList";//库存列表

        String SALESORDER = HOST_NAME + "T_SalesOrder/GetSalesOrderListForAPP";//销售出货信息列表
        String GETSTOCK_DISTRIBUTION_DETAILS = HOST_NAME + "StoreHouseProduct/GetStockDistributionDetails";//获取常规仓库的各批次库存分布情况
        /**
         * SCANNINGINTO and SCANNINGOUT use different controllers: the first calls
         * T_GNROrder/Get_GNROrders, the second T_WholesaleOrder/GetWaitOutOrderListApp.
         */
        String SCANNINGINTO = HOST_NAME + "T_GNROrder/Get_GNROrders";//进货
        String SCANNINGOUT = HOST_NAME + "T_WholesaleOrder/GetWaitOutOrderListApp";//出货
        String PURCHASE_LIST = HOST_NAME + "Report/GetReportGNROrderCode";//进货单
        String SALE_LIST = HOST_NAME + "Report/GetReportOutboundOrderCode";//出货单
        String WHOLESALE_LIST = HOST_NAME + "T_WholesaleOrder/GetWholesaleOrderListForAPP";//批发单
        String WHOLESALE_FILTER = HOST_NAME + "Status/Get_Status_SC";//批发单筛选状态
        String OUTBOUND_ORDER_INFO = HOST_NAME + "T_OutboundOrder/Get_OutboundOrderInfo";//出货信息单信息(下一步)
        String STORAGE_SCANCODE = HOST_NAME + "Product/StorageScanCode";//采购入库商品扫码
        String GET_DEFAULT_SALESORDER_CUSTOMER = HOST_NAME + "Customer/Get_DefaultSalesOrderCustomer";//获取默认的客户信息

        String SCANNING_OUT_DETAILS = HOST_NAME + "T_OutboundOrder/AppGetWaitOutOrderProductList";//根据单号,获取扫码出货商品列表

        String GET_DEFAUL_TWHOLESALE_RETURN_CUSTOMER = HOST_NAME + "Customer/Get_DefaultWholesaleReturnCustomer";//获取默认客户(批发退货)

        String GET_CARSTORE_HOUSE_LIST = HOST_NAME + "CarSales/GetCarStoreHouseList";


        /**
         * One set of BusinessBaseData actions (list, add, update, delete and get-entity) covers
         * several kinds of base data, as the trailing comments on these five lines list.
         */
        String GET_BASIC_TYPE_LIST = HOST_NAME + "BusinessBaseData/BusinessBaseDataGetList";//用于获得不同类型的数据(开户银行，单位， 分类，基本单位等)
        String ADD_BASIC_TYPE = HOST_NAME + "BusinessBaseData/BusinessBaseDataAdd";//用于添加不同类型数据(开户银行，单位， 分类，基本单位等)
        String UPDATE_BASIC_TYPE = HOST_NAME + "BusinessBaseData/BusinessBaseDataUpdate";//用于更新不同类型数据(开户银行，单位， 分类，基本单位等)
        String DELETE_BASIC_TYPE = HOST_NAME + "BusinessBaseData/BusinessBaseDataDelete";//用于删除不同类型数据(开户银行，单位， 分类，基本单位等)
        String GET_BASIC_TYPE_DETAIL = HOST_NAME + "BusinessBaseData/BusinessBaseDataGetEntity";//用于获取不同类型数据的详情(商品基础属性-商品属性)


        String CHOOSE_GIF = HOST_NAME + "GiftProduct/GetGiftProdutList";//选择一次性赠品
        String ADD_CHECK_ORDER = HOST_NAME + "CheckOrder/AddCheckOrder";//新增盘点单
        String GET_CHECK_ORDER_LIST = HOST_NAME + "CheckOrder/GetCheckOrderList";//获取盘点单列表
        String GET_CHECKSTOREHOUSE_LIST = HOST_NAME + "CheckOrder/GetCheckStoreHouseList";//获取盘点仓库（盘点单开单获取的移动售货车仓库列表）
        String UPDATE_CHECK_ORDER = HOST_NAME + "CheckOrder/UpdateCheckOrder";//更新盘点单

        String GET_CHECKORDER_DETAIL = HOST_NAME + "CheckOrder/GetCheckOrderDetail";//获取盘点单详情
        String DELETE_CHECKORDER = HOST_NAME + "CheckOrder/DeleteCheckOrder";//删除盘点单


        /**
         * Save and submit are separate CheckOrder actions, so saving a filled check order and
         * submitting it reach different server actions.
         */
        String WRITECHE_CKORDER_SAVE = HOST_NAME + "CheckOrder/WriteCheckOrderSave";//填写-保存
        String WRITE_CHECK_ORDER_SUBMIT = HOST_NAME + "CheckOrder/WriteCheckOrderSumit";//填写-提交


        String GET_SUBORDINATE_MEMBER_STOCKSTATIC = HOST_NAME + "Report/GetSubordinateMemberStockStatic";//获取查看下线树库存统计数据
        String GET_SUBORDINATE_MEMBER = HOST_NAME + "Report/GetSubordinateMember";//获取下级关联会员

        String GET_ACCOUNT_PERMISSION_FORPHONE = HOST_NAME + "Account/GetAccountPermissionForPhone";//app权限
        String GET_BALANCE_TODAY = HOST_NAME + "Report/GetBalanceToday";//报表-收支情况

        String REGISTER = HOST_NAME + "Account/Register";//注册页面
        String REGISTER_GET_VERIFY_CODE = HOST_NAME + "Account/GetVerificationCode";//获取注册的验证码
        /**
         * GET_COUNTRY, GET_CITY and GET_PROVINCE each call one action under the
         * ProvinceAndCityAndCounty controller.
         */
        String GET_COUNTRY = HOST_NAME + "ProvinceAndCityAndCounty/Get_County";//获取区
        String GET_CITY = HOST_NAME + "ProvinceAndCityAndCounty/Get_City";//获取市
        String GET_PROVINCE = HOST_NAME + "ProvinceAndCityAndCounty/Get_Province";//获取省


        /**
         * Lists through T_PurchaseOrder/GetPurchaseOrderList, an action distinct from the
         * Get_PurchaseOrder action used by GET_PURCHASE_ORDER.
         */
        String GET_PURCHASE_ORDER_LIST = HOST_NAME + "T_PurchaseOrder/GetPurchaseOrderList";

        String GET_BELOW_CLIENT_STATICS_DETAIL = HOST_NAME + "Report/PCGetProductStatisticsCodeDetail";//获取下线库存统计详情

        String GET_ALLOCATION_DEFAULT_STOREHOUSE = HOST_NAME + "AllocationOrder/AllocationDefaultStoreHouse";//查询调拨订单默认仓库

        /**
         * These two CarSales actions sit apart from the car-sales group above but are built the
         * same way, from HOST_NAME and the CarSales controller.
         */
        String GET_CAROUT_STOREHOUSE = HOST_NAME+"CarSales/GetCarOutStoreHouse";
        String GET_CAROUT_PRODUCT_LIST = HOST_NAME+"CarSales/GetCarOutProductList";

        /**
         * The App-prefixed actions that close Api split across two controllers: T_OutboundOrder
         * for the outbound info, list and product choice, T_GNROrder for the inbound list and its
         * supplier and product choices.
         */
        String APP_GETWAIT_OUTORDER_INFO = HOST_NAME +"T_OutboundOrder/AppGetWaitOutOrderInfo";//客户详情
        String APP_GETOUT_BOUNDORDER_LIST = HOST_NAME +"T_OutboundOrder/AppGetOutboundOrderList";//出货列表
        String APP_GET_GNRORDER_LIST = HOST_NAME +"T_GNROrder/AppGetGNROrderList";//进货列表
        String APP_GET_SUPPLIER_LIST_FOR_GNRORDER = HOST_NAME +"T_GNROrder/AppGetSupplierListForGNROrder";//入货时选择供应商列表
        String APP_GET_PRODUCTLIST_FOR_GNRORDER = HOST_NAME +"T_GNROrder/AppGetProductListForGNROrder";//入货时选择系统商品列表
        String APP_GET_PRODUCT_LIST_FOR_OUTORDER = HOST_NAME+ "T_OutboundOrder/AppGetProductListForOutOrder";//出货时选择商品列表
    }

    /**
     * Fixed request values rather than URLs; like Api, Code is implicitly static, so its fields
     * are read without an instance.
     */
    interface Code {

        String DEFAULT_LOGIN_TOKEN = "YOUR_LOGIN_TOKEN";
        String PASSWORD_ENCRYPTING_KEY = "CHANGEME";

        /**
         * Kept as a String, not an int: code that needs the number must parse it, for example
         * Integer.parseInt(DEFAULT_REQUEST_LIST_PAGE_SIZE) gives 10, while code that sends it as
         * text can use it directly.
         */
        String DEFAULT_REQUEST_LIST_PAGE_SIZE = "10";

    }
}
