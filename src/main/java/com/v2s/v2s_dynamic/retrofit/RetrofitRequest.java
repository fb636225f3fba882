/*
 * Static entry points for the app's HTTP calls: each method passes its arguments unchanged to a
 * RestService proxy and returns at once, because Retrofit runs a call that has a Callback
 * asynchronously and reports through the ProgressCallback later. Most calls take an access token,
 * a domain and a map of values. AEPS calls use their own secure proxy, and some send a multipart
 * body or a converted model. Nothing is kept apart from the proxies, so the loading dialog and the
 * listener live entirely in the callback.
 */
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

public class RetrofitRequest {


    /**
     * Each proxy is built once, during class initialization, so ApiApplication's adapters must be
     * ready before any method here is first called. The fields are not reassigned later, so a
     * changed adapter would not be seen.
     */
    private static RestService mainService = ApiApplication.getPlainAdapter().create(RestService.class);
    /**
     * Used by validateDomain and getVersionInfo only.
     */
    private static RestService domainService = ApiApplication.getLoginAdapter().create(RestService.class);
    private static RestService electricityService = ApiApplication.getElectricityAdapter().create(RestService.class);
    /**
     * Serves every method in the AEPS section and nothing outside it.
     */
    private static RestService aepsService = ApiApplication.getSecureAdapter().create(RestService.class);


    public static void getAdminBankList(String accessToken, String domain, @FieldMap HashMap<String, String> params, ProgressCallback<SponsorBankModel> callback) {
        mainService.getAdminBankList(accessToken, domain, params, callback);
    }

    /**
     * The sponsor bank calls further down reuse SponsorBankModel and SponsorBankDetailModel
     * through their own RestService methods, so a shared listener must tell admin replies from
     * sponsor replies by requestType.
     */
    public static void getAdminBankDetail(String accessToken, String domain, @FieldMap HashMap<String, String> params, ProgressCallback<SponsorBankDetailModel> callback) {
        mainService.getAdminBankDetail(accessToken, domain, params, callback);
    }

    /**
     * Login takes no access token argument, unlike most calls here; only the domain and the form
     * fields are passed.
     */
    public static void loginB2B(String domain, @FieldMap Map<String, String> params, ProgressCallback<LoginResponseModel> callback) {
        // Declared with Map rather than HashMap, so any Map implementation may be passed;
        // validateDomain, register and the operator lookups also accept Map.
        mainService.loginB2B(domain, params, callback);
    }

    /**
     * Fetching the amount and paying it are separate calls. payB2BElectricityBill gets no state
     * from this one, so anything from this reply that the payment needs goes into its params by
     * the caller.
     */
    public static void getElectricityBillAmount(String accessToken, String domain, @FieldMap Map<String, String> params, ProgressCallback<ElectricityBillResponse> callback) {
        mainService.getElectricityBillAmount(accessToken, domain, params, callback);
    }

    /**
     * The commission list uses a HashMap of form values and answers with CommissionResponse.
     */
    public static void getCommissionList(String accessToken, String domain, @FieldMap HashMap<String, String> params, ProgressCallback<CommissionResponse> callback) {
        mainService.getCommissionList(accessToken, domain, params, callback);
    }

    /**
     * Answers with BillPaymentResponse, the model payB2BElectricityBill also uses, so a shared
     * listener tells these replies apart by requestType, not by the result's class.
     */
    public static void placeFundRequest(String accessToken, String domain, @FieldMap HashMap<String, String> params, ProgressCallback<BillPaymentResponse> callback) {
        mainService.placeFundRequest(accessToken, domain, params, callback);
    }

    /**
     * searchB2bRechargeHistory returns the same RechargeHistoryModel through a separate
     * RestService method.
     */
    public static void getB2bRechargeHistory(String accessToken, String domain, @FieldMap HashMap<String, String> params, ProgressCallback<RechargeHistoryModel> callback) {
        mainService.getB2bRechargeHistory(accessToken, domain, params, callback);
    }

    /**
     * getImpsUrl1 and getImpsUrl2 both yield ImpsUrlModel, each through its own RestService
     * method; which endpoint lies behind each is decided there.
     */
    public static void getImpsUrl1(String accessToken, String domain, @FieldMap HashMap<String, String> params, ProgressCallback<ImpsUrlModel> callback) {
        mainService.getImpsUrl1(accessToken, domain, params, callback);
    }

    public static void getMemberList(String accessToken, String domain, @FieldMap HashMap<String, String> params, ProgressCallback<MembersListToTransferBalance> callback) {
        mainService.getMemberList(accessToken, domain, params, callback);
    }

    /**
     * The BBPS group (getBillerList, getBbpsReposrt, fetchBill, payBill) goes through mainService
     * with a token, a domain and a HashMap, like most calls outside the AEPS section.
     */
    public static void getBillerList(String accessToken, String domain, @FieldMap HashMap<String, String> params, ProgressCallback<BillerListResponse> callback) {
        mainService.getBillerList(accessToken, domain, params, callback);
    }

    public static void getBbpsReposrt(String accessToken, String domain, @FieldMap HashMap<String, String> params, ProgressCallback<BBPSReports> callback) {
        mainService.getBbpsReposrt(accessToken, domain, params, callback);
    }

    /**
     * No state passes from fetchBill to payBill here; any value from the FetchBillResponse that
     * the payment needs must be put into payBill's params by the caller.
     */
    public static void fetchBill(String accessToken, String domain, @FieldMap HashMap<String, String> params, ProgressCallback<FetchBillResponse> callback) {
        mainService.fetchBill(accessToken, domain, params, callback);
    }

    public static void payBill(String accessToken, String domain, @FieldMap HashMap<String, String> params, ProgressCallback<PayBillResponse> callback) {
        mainService.payBill(accessToken, domain, params, callback);
    }

    /**
     * The public name differs from the RestService method it calls, initiateB2bRecharge, so search
     * for both names when tracing this call.
     */
    public static void initiateB2bRechargeTransaction(String accessToken, String domain, @FieldMap Map<String, String> params, ProgressCallback<RechargeResponseModel> callback) {
        mainService.initiateB2bRecharge(accessToken, domain, params, callback);
    }

    public static void getLedger(String accessToken, String domain, @FieldMap HashMap<String, String> params, ProgressCallback<LedgerModel> callback) {
        mainService.getLedger(accessToken, domain, params, callback);
    }

    public static void getImpsUrl2(String accessToken, String domain, @FieldMap HashMap<String, String> params, ProgressCallback<ImpsUrlModel> callback) {
        mainService.getImpsUrl2(accessToken, domain, params, callback);
    }

    public static void getFundRequestHistory(String accessToken, String domain, @FieldMap HashMap<String, String> params, ProgressCallback<FundRequestHistoryModel> callback) {
        mainService.getFundRequestHistory(accessToken, domain, params, callback);
    }

    public static void getSponsorBankDetail(String accessToken, String domain, @FieldMap HashMap<String, String> params, ProgressCallback<SponsorBankDetailModel> callback) {
        mainService.getSponsorBankDetail(accessToken, domain, params, callback);
    }

    public static void getSponsorBankList(String accessToken, String domain, @FieldMap HashMap<String, String> params, ProgressCallback<SponsorBankModel> callback) {
        mainService.getSponsorBankList(accessToken, domain, params, callback);
    }

    /**
     * getDTHPlan and getPrepaidPlan both answer with PlanResponseModel.
     */
    public static void getDTHPlan(String accessToken, String domain, @FieldMap HashMap<String, String> params, ProgressCallback<PlanResponseModel> callback) {
        mainService.getDTHPlan(accessToken, domain, params, callback);
    }

    /**
     * getB2bBalance near the end also returns BalanceModel, through a different RestService
     * method.
     */
    public static void getB2bMemberBalance(String accessToken, String domain, @FieldMap HashMap<String, String> params, ProgressCallback<BalanceModel> callback) {
        mainService.getB2bMemberBalance(accessToken, domain, params, callback);
    }

    /**
     * Domain checks go through domainService, the login adapter, and take no token or domain.
     */
    public static void validateDomain(@FieldMap Map<String, String> params, ProgressCallback<DomainInformation> callback) {
        domainService.validateDomain(params, callback);
    }

    /**
     * Six methods here answer with the plain Model: changePassword, b2bRegistrationRequest,
     * setRetailerBank, validateDomainActivation, updateMembers and addMembers.
     */
    public static void changePassword(String accessToken, String domain, @FieldMap HashMap<String, String> params, ProgressCallback<Model> callback) {
        mainService.changePassword(accessToken, domain, params, callback);
    }

    /**
     * Typed with Retrofit's own Response, so the body is handed over unconverted and the listener
     * receives the same Response as both result and retrofitResponse. Like loginB2B, it needs no
     * access token.
     */
    public static void register(String domain, @FieldMap Map<String, String> params, ProgressCallback<Response> callback) {
        mainService.register(domain, params, callback);
    }

    public static void searchB2bRechargeHistory(String accessToken, String domain, @FieldMap HashMap<String, String> params, ProgressCallback<RechargeHistoryModel> callback) {
        mainService.searchB2bRechargeHistory(accessToken, domain, params, callback);
    }

    /**
     * The postpaid and prepaid operator lists share PrepaidMobileOperatorsModel.
     */
    public static void getPostpaidMobileOperators(String accessToken, String domain, @FieldMap Map<String, String> params, ProgressCallback<PrepaidMobileOperatorsModel> callback) {
        mainService.getPostpaidMobileOperators(accessToken, domain, params, callback);
    }

    /**
     * Balance transfer answers with TransferBalanceModel, which no other call here returns.
     */
    public static void transferMemberBalance(String accessToken, String domain, @FieldMap HashMap<String, String> params, ProgressCallback<TransferBalanceModel> callback) {
        mainService.transferMemberBalance(accessToken, domain, params, callback);
    }

    /**
     * Unlike register, this registration call sends an access token and gets back a converted
     * Model.
     */
    public static void b2bRegistrationRequest(String accessToken, String domain, @FieldMap Map<String, String> params, ProgressCallback<Model> callback) {
        mainService.b2bRegistrationRequest(accessToken, domain, params, callback);
    }

    /**
     * getRetailerBank reads and setRetailerBank writes, each through its own RestService method;
     * the write answers only with the plain Model.
     */
    public static void getRetailerBank(String accessToken, String domain, @FieldMap HashMap<String, String> params, ProgressCallback<RetailerBankResponse> callback) {
        mainService.getRetailerBank(accessToken, domain, params, callback);
    }

    public static void setRetailerBank(String accessToken, String domain, @FieldMap HashMap<String, String> params, ProgressCallback<Model> callback) {
        mainService.setRetailerBank(accessToken, domain, params, callback);
    }

    public static void getPrepaidMobileOperators(String accessToken, String domain, @FieldMap Map<String, String> params, ProgressCallback<PrepaidMobileOperatorsModel> callback) {
        mainService.getPrepaidMobileOperators(accessToken, domain, params, callback);
    }

    public static void getDataCardOperators(String accessToken, String domain, @FieldMap Map<String, String> params, ProgressCallback<DataCardOperatorModel> callback) {
        mainService.getDataCardOperators(accessToken, domain, params, callback);
    }

    /**
     * getDTHOperators and getDataCardOperators both accept any Map, and each has its own operator
     * model.
     */
    public static void getDTHOperators(String accessToken, String domain, @FieldMap Map<String, String> params, ProgressCallback<DTHOperatorModel> callback) {
        mainService.getDTHOperators(accessToken, domain, params, callback);
    }

    public static void getPrepaidPlan(String accessToken, String domain, @FieldMap HashMap<String, String> params, ProgressCallback<PlanResponseModel> callback) {
        mainService.getPrepaidPlan(accessToken, domain, params, callback);
    }

    /**
     * Requires a HashMap, unlike getDTHOperators, which takes any Map.
     */
    public static void getDTHCustomerInfo(String accessToken, String domain, @FieldMap HashMap<String, String> params, ProgressCallback<DthCustomerInfo> callback) {
        mainService.getDTHCustomerInfo(accessToken, domain, params, callback);
    }

    /**
     * Goes through mainService with a type string in place of a token and a domain, unlike
     * validateDomain, which uses the login adapter's proxy.
     */
    public static void validateDomainActivation(String type, @FieldMap Map<String, String> params, ProgressCallback<Model> callback) {
        mainService.validateDomainActivation(type, params, callback);
    }

    /**
     * Shares DomainInformation and the login adapter's proxy with validateDomain; this wrapper
     * sends only params.
     */
    public static void getVersionInfo(@FieldMap Map<String, String> params, ProgressCallback<DomainInformation> callback) {
        domainService.getVersionInfo(params, callback);
    }

    public static void getStates(String accessToken, String domain, @QueryMap HashMap<String, String> params, ProgressCallback<StatesModel> callback) {
        mainService.getStates(accessToken, domain, params, callback);
    }

    public static void getGroups(String accessToken, String domain, @QueryMap HashMap<String, String> params, ProgressCallback<GroupsModel> callback) {
        mainService.getGroups(accessToken, domain, params, callback);
    }

    /**
     * getMemberList earlier answers with MembersListToTransferBalance, while this one returns
     * MemberListResponseModel; the two are separate RestService calls.
     */
    public static void getMembers(String accessToken, String domain, @QueryMap HashMap<String, String> params, ProgressCallback<MemberListResponseModel> callback) {
        mainService.getMembers(accessToken, domain, params, callback);
    }

    public static void updateMembers(String accessToken, String domain, @QueryMap HashMap<String, String> params, ProgressCallback<Model> callback) {
        mainService.updateMembers(accessToken, domain, params, callback);
    }

    public static void addMembers(String accessToken, String domain, @QueryMap HashMap<String, String> params, ProgressCallback<Model> callback) {
        mainService.addMembers(accessToken, domain, params, callback);
    }

    /**
     * Both electricity B2B calls go through mainService, as getElectricityBillAmount does.
     */
    public static void getB2bElectricitySupplierList(String accessToken, String domain, @FieldMap Map<String, String> params, ProgressCallback<ElectricityProviderResponse> callback) {
        mainService.getB2bElectricitySupplierList(accessToken, domain, params, callback);
    }

    public static void payB2BElectricityBill(String accessToken, String domain, @FieldMap Map<String, String> params, ProgressCallback<BillPaymentResponse> callback) {
        mainService.payB2BElectricityBill(accessToken, domain, params, callback);
    }

    public static void getB2BElectricityReportList(String accessToken, String domain, @QueryMap HashMap<String, String> params, ProgressCallback<ElectricityReportResponse> callback) {
        mainService.getB2BElectricityReportList(accessToken, domain, params, callback);
    }

    /**
     * Complaints answer with StatusMessageModel, a result type no other call here uses.
     */
    public static void placeB2bComplaints(String accessToken, String domain, @FieldMap HashMap<String, String> params, ProgressCallback<StatusMessageModel> callback) {
        mainService.placeB2bComplaints(accessToken, domain, params, callback);
    }

    public static void getB2bBalance(String accessToken, String domain, @FieldMap HashMap<String, String> params, ProgressCallback<BalanceModel> callback) {
        mainService.getB2bBalance(accessToken, domain, params, callback);
    }

    /*-------------------- AEPS ---------------------*/

    public static void getAepsBankList(ProgressCallback<AepsBanks> callback){
        // Every AEPS call goes through aepsService, the secure adapter. The bank list takes no
        // token, domain or params; the callback is the only argument.
        aepsService.getAepsBankList(callback);
    }

    /**
     * Each AEPS operation exists as an Emoney variant and a Rental variant with the same
     * parameters and result model, each calling its own RestService method; the caller picks the
     * variant.
     */
    public static void checkKycStatusEmoney(String accessToken, String domain, HashMap<String, String> params, ProgressCallback<KycStatusResponse> callback){
        aepsService.checkKycStatusEmoney(accessToken, domain, params, callback);
    }

    public static void checkKycStatusRental(String accessToken, String domain, HashMap<String, String> params, ProgressCallback<KycStatusResponse> callback){
        aepsService.checkKycStatusRental(accessToken, domain, params, callback);
    }

    /**
     * The caller builds the MultipartTypedOutput with every part before calling; it is passed on
     * unchanged.
     */
    public static void submitKycFilesRental(String accessToken, String domain, MultipartTypedOutput multipartTypedOutput, ProgressCallback<AepsKycResponse> callback){
        aepsService.submitKycFilesRental(accessToken, domain, multipartTypedOutput, callback);
    }

    public static void submitKycFilesEmoney(String accessToken, String domain, MultipartTypedOutput multipartTypedOutput, ProgressCallback<AepsKycResponse> callback){
        aepsService.submitKycFilesEmoney(accessToken, domain, multipartTypedOutput, callback);
    }

    /**
     * The whole model is sent as the request body, serialized by the adapter's converter.
     */
    public static void processAepsInfoEmoney(String accessToken, String domain, @Body AepsRequestModel requestModel, ProgressCallback<AepsResponse> callback){
        aepsService.processAepsInfoEmoney(accessToken, domain, requestModel, callback);
    }

    /**
     * Same body handling as processAepsInfoEmoney, but through the Rental RestService method.
     */
    public static void processAepsInfoRental(String accessToken, String domain, @Body AepsRequestModel requestModel, ProgressCallback<AepsResponse> callback){
        aepsService.processAepsInfoRental(accessToken, domain, requestModel, callback);
    }

    /**
     * The AEPS report maps carry no annotation here; RestService's declaration alone decides how
     * they are sent.
     */
    public static void getAepsReportsEmoney(String accessToken, String domain, HashMap<String, String> params, ProgressCallback<AepsReporstModel> callback){
        aepsService.getAepsReportsEmoney(accessToken, domain, params, callback);
    }

    public static void getAepsReportsRental(String accessToken, String domain, HashMap<String, String> params, ProgressCallback<AepsReporstModel> callback){
        aepsService.getAepsReportsRental(accessToken, domain, params, callback);
    }

    /**
     * Settlement answers with SettlementResponse in both variants, and the map's contents are
     * passed through as given.
     */
    public static void settleAepsReportEmoney(String accessToken, String domain, HashMap<String, String> params, ProgressCallback<SettlementResponse> callback){
        aepsService.settleAepsReportEmoney(accessToken, domain, params, callback);
    }

    public static void settleAepsReportRental(String accessToken, String domain, HashMap<String, String> params, ProgressCallback<SettlementResponse> callback){
        aepsService.settleAepsReportRental(accessToken, domain, params, callback);
    }
}
