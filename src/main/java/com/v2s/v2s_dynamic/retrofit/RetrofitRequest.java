package com.v2s.v2s_dynamic.retrofit;

import com.v2s.v2s_dynamic.activities.ApiApplication;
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
import retrofit.http.QueryMap;
import retrofit.mime.MultipartTypedOutput;

/**
 * Static entry points for the server calls. Each method only forwards to one RestService proxy and
 * returns at once; the result comes later through the ProgressCallback, which also closes its
 * dialog on success or failure.
 */
public class RetrofitRequest {


    /**
     * The proxies are created once, when this class is first used, from ApiApplication's adapters.
     * Later changes to what those getters return do not reach them. The proxy a method uses sets
     * the adapter the request goes through, so moving a call to another proxy changes where it is
     * sent.
     */
    private static RestService mainService = ApiApplication.getPlainAdapter().create(RestService.class);
    private static RestService domainService = ApiApplication.getLoginAdapter().create(RestService.class);
    private static RestService electriCityService = ApiApplication.getElectricityAdapter().create(RestService.class);
    private static RestService aepsService = ApiApplication.getSecureAdapter().create(RestService.class);


    public static void getAdminBankList(String type, String apiToken, @FieldMap HashMap<String, String> params, ProgressCallback<SponsorBankModel> callback) {
        mainService.getAdminBankList(type, apiToken, params, callback);
    }

    public static void getAdminBankDetail(String type, String apiToken, @FieldMap HashMap<String, String> params, ProgressCallback<SponsorBankDetailModel> callback) {
        mainService.getAdminBankDetail(type, apiToken, params, callback);
    }

    /**
     * Login takes no type argument, unlike most calls here; only the token and the form fields are
     * passed.
     */
    public static void loginB2B(String apiToken, @FieldMap Map<String, String> params, ProgressCallback<LoginResponseModel> callback) {
        mainService.loginB2B(apiToken, params, callback);
    }

    public static void getElectricityBillAmount(String type, String apiToken, @FieldMap Map<String, String> params, ProgressCallback<ElectricityBillResponse> callback) {
        mainService.getElectricityBillAmount(type, apiToken, params, callback);
    }

    public static void getCommissionList(String type, String apiToken, @FieldMap HashMap<String, String> params, ProgressCallback<CommissionResponse> callback) {
        mainService.getCommissionList(type, apiToken, params, callback);
    }

    public static void placeFundRequest(String type, String apiToken, @FieldMap HashMap<String, String> params, ProgressCallback<BillPaymentResponse> callback) {
        mainService.placeFundRequest(type, apiToken, params, callback);
    }

    public static void getB2bRechargeHistory(String type, String apiToken, @FieldMap HashMap<String, String> params, ProgressCallback<RechargeHistoryModel> callback) {
        mainService.getB2bRechargeHistory(type, apiToken, params, callback);
    }

    public static void getImpsUrl1(String type, String apiToken, @FieldMap HashMap<String, String> params, ProgressCallback<ImpsUrlModel> callback) {
        mainService.getImpsUrl1(type, apiToken, params, callback);
    }

    public static void getMemberList(String type, String apiToken, @FieldMap HashMap<String, String> params, ProgressCallback<MembersListToTransferBalance> callback) {
        mainService.getMemberList(type, apiToken, params, callback);
    }

    public static void getBillerList(String type, String apiToken, @FieldMap HashMap<String, String> params, ProgressCallback<BillerListResponse> callback) {
        mainService.getBillerList(type, apiToken, params, callback);
    }

    public static void getBbpsReposrt(String type, String apiToken, @FieldMap HashMap<String, String> params, ProgressCallback<BBPSReports> callback) {
        mainService.getBbpsReposrt(type, apiToken, params, callback);
    }

    public static void fetchBill(String type, String apiToken, @FieldMap HashMap<String, String> params, ProgressCallback<FetchBillResponse> callback) {
        mainService.fetchBill(type, apiToken, params, callback);
    }

    public static void payBill(String type, String apiToken, @FieldMap HashMap<String, String> params, ProgressCallback<PayBillResponse> callback) {
        mainService.payBill(type, apiToken, params, callback);
    }

    /**
     * The public name differs from the RestService method it calls (initiateB2bRecharge), so
     * search for both when renaming.
     */
    public static void initiateB2bRechargeTransaction(String type, String apiToken, @FieldMap Map<String, String> params, ProgressCallback<RechargeResponseModel> callback) {
        mainService.initiateB2bRecharge(type, apiToken, params, callback);
    }

    public static void getLedger(String type, String apiToken, @FieldMap HashMap<String, String> params, ProgressCallback<LedgerModel> callback) {
        mainService.getLedger(type, apiToken, params, callback);
    }

    public static void getImpsUrl2(String type, String apiToken, @FieldMap HashMap<String, String> params, ProgressCallback<ImpsUrlModel> callback) {
        mainService.getImpsUrl2(type, apiToken, params, callback);
    }

    public static void getFundRequestHistory(String type, String apiToken, @FieldMap HashMap<String, String> params, ProgressCallback<FundRequestHistoryModel> callback) {
        mainService.getFundRequestHistory(type, apiToken, params, callback);
    }

    public static void getSponsorBankDetail(String type, String apiToken, @FieldMap HashMap<String, String> params, ProgressCallback<SponsorBankDetailModel> callback) {
        mainService.getSponsorBankDetail(type, apiToken, params, callback);
    }

    public static void getSponsorBankList(String type, String apiToken, @FieldMap HashMap<String, String> params, ProgressCallback<SponsorBankModel> callback) {
        mainService.getSponsorBankList(type, apiToken, params, callback);
    }

    public static void getDTHPlan(String type, String apiToken, @FieldMap HashMap<String, String> params, ProgressCallback<PlanResponseModel> callback) {
        mainService.getDTHPlan(type, apiToken, params, callback);
    }

    public static void getB2bMemberBalance(String type, String apiToken, @FieldMap HashMap<String, String> params, ProgressCallback<BalanceModel> callback) {
        mainService.getB2bMemberBalance(type, apiToken, params, callback);
    }

    /**
     * Domain checks go through domainService, the login adapter, and take no type or token.
     */
    public static void validateDomain(@FieldMap Map<String, String> params, ProgressCallback<DomainInformation> callback) {
        domainService.validateDomain(params, callback);
    }

    public static void changePassword(String type, String apiToken, @FieldMap HashMap<String, String> params, ProgressCallback<Model> callback) {
        mainService.changePassword(type, apiToken, params, callback);
    }

    /**
     * Typed with the raw Retrofit Response, so the listener gets the unparsed reply and must read
     * the body itself. No token is sent.
     */
    public static void register(String type, @FieldMap Map<String, String> params, ProgressCallback<Response> callback) {
        mainService.register(type, params, callback);
    }

    public static void searchB2bRechargeHistory(String type, String apiToken, @FieldMap HashMap<String, String> params, ProgressCallback<RechargeHistoryModel> callback) {
        mainService.searchB2bRechargeHistory(type, apiToken, params, callback);
    }

    public static void getPostpaidMobileOperators(String type, String apiToken, @FieldMap Map<String, String> params, ProgressCallback<PrepaidMobileOperatorsModel> callback) {
        mainService.getPostpaidMobileOperators(type, apiToken, params, callback);
    }

    public static void transferMemberBalance(String type, String apiToken, @FieldMap HashMap<String, String> params, ProgressCallback<TransferBalanceModel> callback) {
        mainService.transferMemberBalance(type, apiToken, params, callback);
    }

    public static void b2bRegistrationRequest(String type, String apiToken, @FieldMap Map<String, String> params, ProgressCallback<Model> callback) {
        mainService.b2bRegistrationRequest(type, apiToken, params, callback);
    }

    public static void getRetailerBank(String type, String apiToken, @FieldMap HashMap<String, String> params, ProgressCallback<RetailerBankResponse> callback) {
        mainService.getRetailerBank(type, apiToken, params, callback);
    }

    public static void setRetailerBank(String type, String apiToken, @FieldMap HashMap<String, String> params, ProgressCallback<Model> callback) {
        mainService.setRetailerBank(type, apiToken, params, callback);
    }

    public static void getPrepaidMobileOperators(String type, String apiToken, @FieldMap Map<String, String> params, ProgressCallback<PrepaidMobileOperatorsModel> callback) {
        mainService.getPrepaidMobileOperators(type, apiToken, params, callback);
    }

    public static void getDataCardOperators(String type, String apiToken, @FieldMap Map<String, String> params, ProgressCallback<DataCardOperatorModel> callback) {
        mainService.getDataCardOperators(type, apiToken, params, callback);
    }

    public static void getDTHOperators(String type, String apiToken, @FieldMap Map<String, String> params, ProgressCallback<DTHOperatorModel> callback) {
        mainService.getDTHOperators(type, apiToken, params, callback);
    }

    public static void getPrepaidPlan(String type, String apiToken, @FieldMap HashMap<String, String> params, ProgressCallback<PlanResponseModel> callback) {
        mainService.getPrepaidPlan(type, apiToken, params, callback);
    }

    public static void getDTHCustomerInfo(String type, String apiToken, @FieldMap HashMap<String, String> params, ProgressCallback<DthCustomerInfo> callback) {
        mainService.getDTHCustomerInfo(type, apiToken, params, callback);
    }

    /**
     * Goes through mainService without a token, unlike validateDomain above, which uses
     * domainService.
     */
    public static void validateDomainActivation(String type, @FieldMap Map<String, String> params, ProgressCallback<Model> callback) {
        mainService.validateDomainActivation(type, params, callback);
    }

    public static void getVersionInfo(@FieldMap Map<String, String> params, ProgressCallback<DomainInformation> callback) {
        domainService.getVersionInfo(params, callback);
    }

    public static void getStates(String type, String apiToken, @QueryMap HashMap<String, String> params, ProgressCallback<StatesModel> callback) {
        mainService.getStates(type, apiToken, params, callback);
    }

    public static void getGroups(String type, String apiToken, @QueryMap HashMap<String, String> params, ProgressCallback<GroupsModel> callback) {
        mainService.getGroups(type, apiToken, params, callback);
    }

    public static void getMembers(String type, String apiToken, @QueryMap HashMap<String, String> params, ProgressCallback<MemberListResponseModel> callback) {
        mainService.getMembers(type, apiToken, params, callback);
    }

    public static void updateMembers(String type, String apiToken, @QueryMap HashMap<String, String> params, ProgressCallback<Model> callback) {
        mainService.updateMembers(type, apiToken, params, callback);
    }

    public static void addMembers(String type, String apiToken, @QueryMap HashMap<String, String> params, ProgressCallback<Model> callback) {
        mainService.addMembers(type, apiToken, params, callback);
    }

    public static void getB2bElectricitySupplierList(String type, String apiToken, @FieldMap Map<String, String> params, ProgressCallback<ElectricityProviderResponse> callback) {
        mainService.getB2bElectricitySupplierList(type, apiToken, params, callback);
    }

    public static void payB2BElectricityBill(String type, String apiToken, @FieldMap Map<String, String> params, ProgressCallback<BillPaymentResponse> callback) {
        mainService.payB2BElectricityBill(type, apiToken, params, callback);
    }

    /**
     * The report list is marked as a query map, while supplier list and payment above are marked
     * as fields.
     */
    public static void getB2BElectricityReportList(String type, String apiToken, @QueryMap HashMap<String, String> params, ProgressCallback<ElectricityReportResponse> callback) {
        mainService.getB2BElectricityReportList(type, apiToken, params, callback);
    }

    public static void placeB2bComplaints(String type, String apiToken, @FieldMap HashMap<String, String> params, ProgressCallback<StatusMessageModel> callback) {
        mainService.placeB2bComplaints(type, apiToken, params, callback);
    }

    public static void getB2bBalance(String type, String apiToken, @FieldMap HashMap<String, String> params, ProgressCallback<BalanceModel> callback) {
        mainService.getB2bBalance(type, apiToken, params, callback);
    }

    /*-------------------- AEPS ---------------------*/

    public static void getAepsBankList(ProgressCallback<AepsBanks> callback){
        // Every AEPS call goes through aepsService, the secure adapter. The bank list takes no
        // type, token or params; the callback is the only argument.
        aepsService.getAepsBankList(callback);
    }

    /**
     * Each AEPS operation has an Emoney and a Rental variant with identical arguments. Only the
     * RestService method differs, so the caller's choice of variant is the only thing that tells
     * them apart.
     */
    public static void checkKycStatusEmoney(String type, String apiToken, HashMap<String, String> params, ProgressCallback<KycStatusResponse> callback){
        aepsService.checkKycStatusEmoney(type, apiToken, params, callback);
    }

    public static void checkKycStatusRental(String type, String apiToken, HashMap<String, String> params, ProgressCallback<KycStatusResponse> callback){
        aepsService.checkKycStatusRental(type, apiToken, params, callback);
    }

    /**
     * The multipart body is built entirely by the caller; this method neither adds nor checks
     * parts.
     */
    public static void submitKycFilesRental(String type, String apiToken, MultipartTypedOutput multipartTypedOutput, ProgressCallback<AepsKycResponse> callback){
        aepsService.submitKycFilesRental(type, apiToken, multipartTypedOutput, callback);
    }

    public static void submitKycFilesEmoney(String type, String apiToken, MultipartTypedOutput multipartTypedOutput, ProgressCallback<AepsKycResponse> callback){
        aepsService.submitKycFilesEmoney(type, apiToken, multipartTypedOutput, callback);
    }

    /**
     * The whole model is sent as the request body, serialized by the adapter's converter. Despite
     * the parameter name, it is the outgoing request.
     */
    public static void processAepsInfoEmoney(String type, String apiToken, @Body AepsRequestModel responseModel, ProgressCallback<AepsResponse> callback){
        aepsService.processAepsInfoEmoney(type, apiToken, responseModel, callback);
    }

    public static void processAepsInfoRental(String type, String apiToken, @Body AepsRequestModel responseModel, ProgressCallback<AepsResponse> callback){
        aepsService.processAepsInfoRental(type, apiToken, responseModel, callback);
    }

    public static void getAepsReportsEmoney(String type, String apiToken, HashMap<String, String> params, ProgressCallback<AepsReporstModel> callback){
        aepsService.getAepsReportsEmoney(type, apiToken, params, callback);
    }

    public static void getAepsReportsRental(String type, String apiToken, HashMap<String, String> params, ProgressCallback<AepsReporstModel> callback){
        aepsService.getAepsReportsRental(type, apiToken, params, callback);
    }

    public static void settleAepsReportEmoney(String type, String apiToken, HashMap<String, String> params, ProgressCallback<SettlementResponse> callback){
        aepsService.settleAepsReportEmoney(type, apiToken, params, callback);
    }

    public static void settleAepsReportRental(String type, String apiToken, HashMap<String, String> params, ProgressCallback<SettlementResponse> callback){
        aepsService.settleAepsReportRental(type, apiToken, params, callback);
    }
}
