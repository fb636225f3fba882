/*
 * Declares the Retrofit 1 HTTP calls the app makes, all asynchronous: each method returns void and
 * hands the parsed reply to its trailing ProgressCallback. Most calls fill the {domain} path
 * segment from the domain argument, send an access_tkn header and pass request data as a query
 * map. A few calls instead post form fields, a JSON body or a multipart body. AEPS calls come in
 * pairs aimed at two fixed gateway hosts, chosen by which method the caller invokes, and also
 * carry a req_domain header. The RestAdapter that implements this interface supplies the base
 * endpoint and the converter.
 */
package com.v2s.v2s_dynamic.retrofit;

import com.v2s.v2s_dynamic.aeps.models.AepsBanks;
import com.v2s.v2s_dynamic.aeps.models.AepsKycResponse;
import com.v2s.v2s_dynamic.aeps.models.AepsReporstModel;
import com.v2s.v2s_dynamic.aeps.models.AepsRequestModel;
import com.v2s.v2s_dynamic.aeps.models.AepsResponse;
import com.v2s.v2s_dynamic.aeps.models.KycStatusResponse;
import com.v2s.v2s_dynamic.aeps.models.SettlementResponse;
import com.v2s.v2s_dynamic.commission.CommissionResponse;
import com.v2s.v2s_dynamic.electricity.BillPaymentResponse;
import com.v2s.v2s_dynamic.electricity.ElectricityProviderResponse;
import com.v2s.v2s_dynamic.electricity.ElectricityReportResponse;
import com.v2s.v2s_dynamic.models.BalanceModel;
import com.v2s.v2s_dynamic.models.DTHOperatorModel;
import com.v2s.v2s_dynamic.models.DataCardOperatorModel;
import com.v2s.v2s_dynamic.models.DomainInformation;
import com.v2s.v2s_dynamic.models.DthCustomerInfo;
import com.v2s.v2s_dynamic.models.ElectricityBillResponse;
import com.v2s.v2s_dynamic.models.FundRequestHistoryModel;
import com.v2s.v2s_dynamic.models.GroupsModel;
import com.v2s.v2s_dynamic.models.ImpsUrlModel;
import com.v2s.v2s_dynamic.models.LedgerModel;
import com.v2s.v2s_dynamic.models.LoginResponseModel;
import com.v2s.v2s_dynamic.models.MemberListResponseModel;
import com.v2s.v2s_dynamic.models.MembersListToTransferBalance;
import com.v2s.v2s_dynamic.models.Model;
import com.v2s.v2s_dynamic.models.PlanResponseModel;
import com.v2s.v2s_dynamic.models.PrepaidMobileOperatorsModel;
import com.v2s.v2s_dynamic.models.RechargeHistoryModel;
import com.v2s.v2s_dynamic.models.RechargeResponseModel;
import com.v2s.v2s_dynamic.models.RetailerBankResponse;
import com.v2s.v2s_dynamic.models.SponsorBankDetailModel;
import com.v2s.v2s_dynamic.models.SponsorBankModel;
import com.v2s.v2s_dynamic.models.StatesModel;
import com.v2s.v2s_dynamic.models.StatusMessageModel;
import com.v2s.v2s_dynamic.models.TransferBalanceModel;
import com.v2s.v2s_dynamic.models.bbps.BBPSReports;
import com.v2s.v2s_dynamic.models.bbps.BillerListResponse;
import com.v2s.v2s_dynamic.models.bbps.FetchBillResponse;
import com.v2s.v2s_dynamic.models.bbps.PayBillResponse;

import java.util.HashMap;
import java.util.Map;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.QueryMap;
import retrofit.mime.MultipartTypedOutput;

/**
 * Retrofit builds a proxy of this interface, so the annotations alone decide the request sent;
 * renaming a Java method changes nothing on the wire, while editing a path or parameter annotation
 * does.
 */
public interface RestService {
    /**
     * Form-encodes the map into the POST body rather than the URL; this and validateDomain share
     * path, field map and reply type, so the server can tell them apart only by the fields the
     * caller puts in the map.
     */
    @FormUrlEncoded
    @POST("/Process")
    void getVersionInfo(@FieldMap Map<String, String> params, ProgressCallback<DomainInformation> callback);

    @FormUrlEncoded
    @POST("/Process")
    void validateDomain(@FieldMap Map<String, String> params, ProgressCallback<DomainInformation> callback);

    /**
     * Retrofit 1 substitutes {domain} with the domain argument and URL-encodes it by default, so a
     * plain host name such as shop.example passes through unchanged.
     */
    @FormUrlEncoded
    @POST("//{domain}/Service/App_Service_Security.asmx/APP_Validity")
    void validateDomainActivation(@Path("domain") String domain, @FieldMap Map<String, String> params, ProgressCallback<Model> callback);

    /**
     * Unlike the calls that follow, this sends no access_tkn header; its inputs travel only in the
     * query map, which Retrofit appends to the URL as name=value pairs.
     */
    @GET("//{domain}/Service/App_Service_Security.asmx/Login_APP")
    void loginB2B(@Path("domain") String domain, @QueryMap Map<String, String> params, ProgressCallback<LoginResponseModel> callback);

    /**
     * The operator lookups differ only in path and reply type; the postpaid lookup reuses
     * PrepaidMobileOperatorsModel, so both operator replies must share that JSON layout.
     */
    @GET("//{domain}/Service/App_Service_Security.asmx/GetPrepaidOperators")
    void getPrepaidMobileOperators(@Header("access_tkn") String access_tkn, @Path("domain") String domain, @QueryMap Map<String, String> params, ProgressCallback<PrepaidMobileOperatorsModel> callback);

    @GET("//{domain}/Service/App_Service_Security.asmx/GetDTHOperators")
    void getDTHOperators(@Header("access_tkn") String access_tkn, @Path("domain") String domain, @QueryMap Map<String, String> params, ProgressCallback<DTHOperatorModel> callback);

    @GET("//{domain}/Service/App_Service_Security.asmx/GetDataCardOperators")
    void getDataCardOperators(@Header("access_tkn") String access_tkn, @Path("domain") String domain, @QueryMap Map<String, String> params, ProgressCallback<DataCardOperatorModel> callback);

    @GET("//{domain}/Service/App_Service_Security.asmx/GetPostpaidOperators")
    void getPostpaidMobileOperators(@Header("access_tkn") String access_tkn, @Path("domain") String domain, @QueryMap Map<String, String> params, ProgressCallback<PrepaidMobileOperatorsModel> callback);

    /**
     * The plan and DTH customer lookups declare HashMap rather than Map, so callers must pass a
     * HashMap instance; Retrofit builds the query the same way for either type.
     */
    @GET("//{domain}/Service/App_Service_Security.asmx/Number_Plan_Lookup_Prepaid")
    void getPrepaidPlan(@Header("access_tkn") String access_tkn, @Path("domain") String domain, @QueryMap HashMap<String, String> params, ProgressCallback<PlanResponseModel> callback);

    @GET("//{domain}/Service/App_Service_Security.asmx/Number_Plan_Lookup_DTH")
    void getDTHPlan(@Header("access_tkn") String access_tkn, @Path("domain") String domain, @QueryMap HashMap<String, String> params, ProgressCallback<PlanResponseModel> callback);

    @GET("//{domain}/Service/App_Service_Security.asmx/Customer_Lookup_DTH")
    void getDTHCustomerInfo(@Header("access_tkn") String access_tkn, @Path("domain") String domain, @QueryMap HashMap<String, String> params, ProgressCallback<DthCustomerInfo> callback);

    /**
     * The reply arrives as RechargeResponseModel through the callback, and the method returns
     * immediately, so the caller cannot treat the recharge as finished when initiateB2bRecharge
     * returns.
     */
    @GET("//{domain}/Service/App_Service_Security.asmx/Do_Transaction")
    void initiateB2bRecharge(@Header("access_tkn") String access_tkn, @Path("domain") String domain, @QueryMap Map<String, String> params, ProgressCallback<RechargeResponseModel> callback);

    /**
     * The full history and the search both parse into RechargeHistoryModel; only the path and the
     * contents of the query map differ between them.
     */
    @GET("//{domain}/Service/App_Service_Security.asmx/RechargeHistory")
    void getB2bRechargeHistory(@Header("access_tkn") String access_tkn, @Path("domain") String domain, @QueryMap HashMap<String, String> params, ProgressCallback<RechargeHistoryModel> callback);

    @GET("//{domain}/Service/App_Service_Security.asmx/SearchRechargeHistory")
    void searchB2bRechargeHistory(@Header("access_tkn") String access_tkn, @Path("domain") String domain, @QueryMap HashMap<String, String> params, ProgressCallback<RechargeHistoryModel> callback);

    /**
     * Balance and Member_Check_Balance both parse into BalanceModel, so the two replies must share
     * one JSON layout.
     */
    @GET("//{domain}/Service/App_Service_Security.asmx/Balance")
    void getB2bBalance(@Header("access_tkn") String access_tkn, @Path("domain") String domain, @QueryMap HashMap<String, String> params, ProgressCallback<BalanceModel> callback);

    @GET("//{domain}/Service/App_Service_Security.asmx/Member_Check_Balance")
    void getB2bMemberBalance(@Header("access_tkn") String access_tkn, @Path("domain") String domain, @QueryMap HashMap<String, String> params, ProgressCallback<BalanceModel> callback);

    @GET("//{domain}/Service/App_Service_Security.asmx/Ledger")
    void getLedger(@Header("access_tkn") String access_tkn, @Path("domain") String domain, @QueryMap HashMap<String, String> params, ProgressCallback<LedgerModel> callback);

    /**
     * Downline_Members replies in MembersListToTransferBalance, a different model from the
     * MemberListResponseModel returned by Member_Report below.
     */
    @GET("//{domain}/Service/App_Service_Security.asmx/Downline_Members")
    void getMemberList(@Header("access_tkn") String access_tkn, @Path("domain") String domain, @QueryMap HashMap<String, String> params, ProgressCallback<MembersListToTransferBalance> callback);

    @GET("//{domain}/Service/App_Service_Security.asmx/TransferAmountToMember")
    void transferMemberBalance(@Header("access_tkn") String access_tkn, @Path("domain") String domain, @QueryMap HashMap<String, String> params, ProgressCallback<TransferBalanceModel> callback);

    @GET("//{domain}/Service/App_Service_Security.asmx/PlaceComplaintForRecharge")
    void placeB2bComplaints(@Header("access_tkn") String access_tkn, @Path("domain") String domain, @QueryMap HashMap<String, String> params, ProgressCallback<StatusMessageModel> callback);

    @GET("//{domain}/Service/App_Service_Security.asmx/Get_State")
    void getStates(@Header("access_tkn") String access_tkn, @Path("domain") String domain, @QueryMap Map<String, String> params, ProgressCallback<StatesModel> callback);

    @GET("//{domain}/Service/App_Service_Security.asmx/Get_Group")
    void getGroups(@Header("access_tkn") String access_tkn, @Path("domain") String domain, @QueryMap Map<String, String> params, ProgressCallback<GroupsModel> callback);

    /**
     * Registration, Member_Update, Member_Join, ChangePassword, SET_Retailer_Bank and APP_Validity
     * all reply with the same Model class, so it must cover each of their JSON layouts; Gson
     * leaves any field whose key is absent as null.
     */
    @GET("//{domain}/Service/App_Service_Security.asmx/Registration")
    void b2bRegistrationRequest(@Header("access_tkn") String access_tkn, @Path("domain") String domain, @QueryMap Map<String, String> params, ProgressCallback<Model> callback);

    @GET("//{domain}/Service/App_Service_Security.asmx/Member_Report")
    void getMembers(@Header("access_tkn") String access_tkn, @Path("domain") String domain, @QueryMap Map<String, String> params, ProgressCallback<MemberListResponseModel> callback);

    @GET("//{domain}/Service/App_Service_Security.asmx/Member_Update")
    void updateMembers(@Header("access_tkn") String access_tkn, @Path("domain") String domain, @QueryMap Map<String, String> params, ProgressCallback<Model> callback);

    @GET("//{domain}/Service/App_Service_Security.asmx/Member_Join")
    void addMembers(@Header("access_tkn") String access_tkn, @Path("domain") String domain, @QueryMap Map<String, String> params, ProgressCallback<Model> callback);

    @GET("//{domain}/Service/App_Service_Security.asmx/ChangePassword")
    void changePassword(@Header("access_tkn") String access_tkn, @Path("domain") String domain, @QueryMap HashMap<String, String> params, ProgressCallback<Model> callback);

    @GET("//{domain}/Service/App_Service_Security.asmx/GET_Margin")
    void getCommissionList(@Header("access_tkn") String access_tkn, @Path("domain") String domain, @QueryMap Map<String, String> params, ProgressCallback<CommissionResponse> callback);

    /**
     * Same path as getSponsorBankDetail; identical maps produce identical requests and only the
     * declared reply type differs, so the caller must pick the method whose model matches the
     * reply its map produces.
     */
    @GET("//{domain}/Service/App_Service_Security.asmx/FUND_REQUEST_Sponser_Bank")
    void getSponsorBankList(@Header("access_tkn") String access_tkn, @Path("domain") String domain, @QueryMap Map<String, String> params, ProgressCallback<SponsorBankModel> callback);

    @GET("//{domain}/Service/App_Service_Security.asmx/FUND_REQUEST_Sponser_Bank")
    void getSponsorBankDetail(@Header("access_tkn") String access_tkn, @Path("domain") String domain, @QueryMap Map<String, String> params, ProgressCallback<SponsorBankDetailModel> callback);

    /**
     * The admin bank calls repeat the sponsor pairing of one path and two model types, reusing
     * SponsorBankModel and SponsorBankDetailModel, so admin and sponsor replies must share
     * layouts.
     */
    @GET("//{domain}/Service/App_Service_Security.asmx/FUND_REQUEST_Admin_Bank")
    void getAdminBankList(@Header("access_tkn") String access_tkn, @Path("domain") String domain, @QueryMap Map<String, String> params, ProgressCallback<SponsorBankModel> callback);

    @GET("//{domain}/Service/App_Service_Security.asmx/FUND_REQUEST_Admin_Bank")
    void getAdminBankDetail(@Header("access_tkn") String access_tkn, @Path("domain") String domain, @QueryMap Map<String, String> params, ProgressCallback<SponsorBankDetailModel> callback);

    /**
     * Fund request placement reuses BillPaymentResponse from the electricity package, so any
     * change to that class affects both this call and payB2BElectricityBill.
     */
    @GET("//{domain}/Service/App_Service_Security.asmx/FUND_REQUEST_Place")
    void placeFundRequest(@Header("access_tkn") String access_tkn, @Path("domain") String domain, @QueryMap Map<String, String> params, ProgressCallback<BillPaymentResponse> callback);

    @GET("//{domain}/Service/App_Service_Security.asmx/FUND_REQUEST_Report")
    void getFundRequestHistory(@Header("access_tkn") String access_tkn, @Path("domain") String domain, @QueryMap Map<String, String> params, ProgressCallback<FundRequestHistoryModel> callback);

    /**
     * The fixed Content-Type header marks the body as JSON, and the RestAdapter's converter
     * serializes requestModel into it; this variant targets gateway-one, while
     * processAepsInfoRental sends the same request to gateway-two.
     */
    @Headers("Content-Type: application/json")
    @POST("//gateway-one.example/api/aeps/1.0/")
    void processAepsInfoEmoney(@Header("access_tkn") String access_tkn, @Header("req_domain") String req_domain, @Body AepsRequestModel requestModel, ProgressCallback<AepsResponse> callback);

    /**
     * The Emoney and Rental variants share every parameter, so switching gateways is only a matter
     * of which method is called; a host change must be made in every annotation for that gateway.
     */
    @Headers("Content-Type: application/json")
    @POST("//gateway-two.example/api/aeps/1.0/")
    void processAepsInfoRental(@Header("access_tkn") String access_tkn, @Header("req_domain") String req_domain, @Body AepsRequestModel requestModel, ProgressCallback<AepsResponse> callback);

    /**
     * The electricity calls use the apps-api/electricity.asmx service rather than
     * App_Service_Security.asmx; only the report call among them requires a HashMap.
     */
    @GET("//{domain}/apps-api/electricity.asmx/Get_Supplier")
    void getB2bElectricitySupplierList(@Header("access_tkn") String access_tkn, @Path("domain") String domain, @QueryMap Map<String, String> params, ProgressCallback<ElectricityProviderResponse> callback);

    @GET("//{domain}/apps-api/electricity.asmx/Electricity_Report")
    void getB2BElectricityReportList(@Header("access_tkn") String access_tkn, @Path("domain") String domain, @QueryMap HashMap<String, String> params, ProgressCallback<ElectricityReportResponse> callback);

    /**
     * GET_Electricity_BILL parses into ElectricityBillResponse from the models package, while the
     * supplier, report and payment replies use classes from the electricity package.
     */
    @GET("//{domain}/apps-api/electricity.asmx/GET_Electricity_BILL")
    void getElectricityBillAmount(@Header("access_tkn") String access_tkn, @Path("domain") String domain, @QueryMap Map<String, String> params, ProgressCallback<ElectricityBillResponse> callback);

    @GET("//{domain}/apps-api/electricity.asmx/Do_Electricity_Transaction")
    void payB2BElectricityBill(@Header("access_tkn") String access_tkn, @Path("domain") String domain, @QueryMap Map<String, String> params, ProgressCallback<BillPaymentResponse> callback);

    /**
     * The two IMPS gateway calls have identical signatures, differ only in the trailing number of
     * the path and both parse into ImpsUrlModel.
     */
    @GET("//{domain}/Service/App_Service_Security.asmx/Invoke_IMPS_Gateway_1")
    void getImpsUrl1(@Header("access_tkn") String access_tkn, @Path("domain") String domain, @QueryMap Map<String, String> params, ProgressCallback<ImpsUrlModel> callback);

    @GET("//{domain}/Service/App_Service_Security.asmx/Invoke_IMPS_Gateway_2")
    void getImpsUrl2(@Header("access_tkn") String access_tkn, @Path("domain") String domain, @QueryMap Map<String, String> params, ProgressCallback<ImpsUrlModel> callback);

    /**
     * Register form-posts its fields and asks for retrofit.client.Response, which Retrofit 1
     * delivers unconverted, so the caller must read and parse the raw body itself; no access_tkn
     * header is sent.
     */
    @FormUrlEncoded
    @POST("//{domain}/Service/App_Service_Security.asmx/Register")
    void register(@Path("domain") String domain, @FieldMap Map<String, String> data, ProgressCallback<Response> callback);

    @POST("//gateway-two.example/api/aeps/1.0/user_kyc/")
    void submitKycFilesRental(@Header("access_tkn") String access_tkn, @Header("req_domain") String req_domain, @Body MultipartTypedOutput outputs, ProgressCallback<AepsKycResponse> callback);

    @POST("//gateway-one.example/api/aeps/1.0/user_kyc/")
    void submitKycFilesEmoney(@Header("access_tkn") String access_tkn, @Header("req_domain") String req_domain, @Body MultipartTypedOutput outputs, ProgressCallback<AepsKycResponse> callback);

    /**
     * KYC status is read with a GET carrying the query map and both headers; both gateways reply
     * in KycStatusResponse.
     */
    @GET("//gateway-two.example/api/aeps/1.0/check_kyc")
    void checkKycStatusRental(@Header("access_tkn") String access_tkn, @Header("req_domain") String req_domain, @QueryMap HashMap<String, String> params, ProgressCallback<KycStatusResponse> callback);

    @GET("//gateway-one.example/api/aeps/1.0/check_kyc")
    void checkKycStatusEmoney(@Header("access_tkn") String access_tkn, @Header("req_domain") String req_domain, @QueryMap HashMap<String, String> params, ProgressCallback<KycStatusResponse> callback);

    /**
     * The only call here with no headers or parameters; there is no gateway-one counterpart, so
     * any AEPS bank list obtained through this interface comes from gateway-two.
     */
    @GET("//gateway-two.example/api/aeps/1.0/bank/")
    void getAepsBankList(ProgressCallback<AepsBanks> callback);

    /**
     * The report and settlement calls follow the same Rental and Emoney split by host, and each
     * pair shares one reply model.
     */
    @GET("//gateway-two.example/api/aeps/1.0/report")
    void getAepsReportsRental(@Header("access_tkn") String access_tkn, @Header("req_domain") String req_domain, @QueryMap HashMap<String, String> params, ProgressCallback<AepsReporstModel> callback);

    @GET("//gateway-one.example/api/aeps/1.0/report")
    void getAepsReportsEmoney(@Header("access_tkn") String access_tkn, @Header("req_domain") String req_domain, @QueryMap HashMap<String, String> params, ProgressCallback<AepsReporstModel> callback);

    @GET("//gateway-two.example/api/aeps/1.0/settlement")
    void settleAepsReportRental(@Header("access_tkn") String access_tkn, @Header("req_domain") String req_domain, @QueryMap HashMap<String, String> params, ProgressCallback<SettlementResponse> callback);

    @GET("//gateway-one.example/api/aeps/1.0/settlement")
    void settleAepsReportEmoney(@Header("access_tkn") String access_tkn, @Header("req_domain") String req_domain, @QueryMap HashMap<String, String> params, ProgressCallback<SettlementResponse> callback);

    /**
     * GET_Retailer_Bank reads into RetailerBankResponse, while SET_Retailer_Bank writes through a
     * GET whose only reply is the generic Model.
     */
    @GET("//{domain}/Service/App_Service_Security.asmx/GET_Retailer_Bank")
    void getRetailerBank(@Header("access_tkn") String access_tkn, @Path("domain") String domain, @QueryMap HashMap<String, String> params, ProgressCallback<RetailerBankResponse> callback);

    @GET("//{domain}/Service/App_Service_Security.asmx/SET_Retailer_Bank")
    void setRetailerBank(@Header("access_tkn") String access_tkn, @Path("domain") String domain, @QueryMap HashMap<String, String> params, ProgressCallback<Model> callback);

    /**
     * The BBPS calls use apps-api/bbps.asmx, and each reply type comes from the models.bbps
     * package; the Fetch_Pay reply fills PayBillResponse, whose Result and Status keys are mapped
     * explicitly.
     */
    @GET("//{domain}/apps-api/bbps.asmx/Get_Biilers_Info")
    void getBillerList(@Header("access_tkn") String access_tkn, @Path("domain") String domain, @QueryMap HashMap<String, String> params, ProgressCallback<BillerListResponse> callback);

    @GET("//{domain}/apps-api/bbps.asmx/Fetch_Bill")
    void fetchBill(@Header("access_tkn") String access_tkn, @Path("domain") String domain, @QueryMap HashMap<String, String> params, ProgressCallback<FetchBillResponse> callback);

    /**
     * The path is Fetch_Pay, not Fetch_Bill; the two differ by one word, so swapping them would
     * send the request to the other endpoint and parse the reply into the wrong model with no
     * compile-time error.
     */
    @GET("//{domain}/apps-api/bbps.asmx/Fetch_Pay")
    void payBill(@Header("access_tkn") String access_tkn, @Path("domain") String domain, @QueryMap HashMap<String, String> params, ProgressCallback<PayBillResponse> callback);

    @GET("//{domain}/apps-api/bbps.asmx/Get_Report")
    void getBbpsReposrt(@Header("access_tkn") String access_tkn, @Path("domain") String domain, @QueryMap HashMap<String, String> params, ProgressCallback<BBPSReports> callback);
}
