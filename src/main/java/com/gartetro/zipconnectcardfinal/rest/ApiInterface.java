/*
 * Declares the HTTP endpoints the app calls, as a Retrofit service interface. Each method stands
 * for one POST request, and its annotations fix the path, the form fields or multipart parts, and
 * the Pojo type the response body is parsed into. Calling a method only builds a Call. Nothing
 * goes over the network until the caller runs execute() or enqueue() on that Call, and each Call
 * runs only once unless it is cloned. Relative paths resolve against the base URL of the Retrofit
 * instance that creates the implementation, while the geocoding method carries an absolute URL
 * that replaces it. The interface keeps no state, so identifiers such as EnterpriseId, TenantId,
 * EmpId and APIKey must be passed into every call that declares them.
 */
package com.gartetro.zipconnectcardfinal.rest;

import com.gartetro.zipconnectcardfinal.pojo.ARSettingsPojo;
import com.gartetro.zipconnectcardfinal.pojo.AlertsListPojo;
import com.gartetro.zipconnectcardfinal.pojo.AllActivityListPojo;
import com.gartetro.zipconnectcardfinal.pojo.AllStatusPojo;
import com.gartetro.zipconnectcardfinal.pojo.AttendanceLogPojo;
import com.gartetro.zipconnectcardfinal.pojo.AttendanceSettingPojo;
import com.gartetro.zipconnectcardfinal.pojo.AttendanceTypeListPojo;
import com.gartetro.zipconnectcardfinal.pojo.CancelLeaveDetailPojo;
import com.gartetro.zipconnectcardfinal.pojo.CancelLeaveListPojo;
import com.gartetro.zipconnectcardfinal.pojo.CancelLeaveTypePojo;
import com.gartetro.zipconnectcardfinal.pojo.CheckEnterprisePojo;
import com.gartetro.zipconnectcardfinal.pojo.CheckInAttachmentPojo;
import com.gartetro.zipconnectcardfinal.pojo.CheckInListPojo;
import com.gartetro.zipconnectcardfinal.pojo.CheckInPojo;
import com.gartetro.zipconnectcardfinal.pojo.CheckInTypePojo;
import com.gartetro.zipconnectcardfinal.pojo.ClaimRequestListPojo;
import com.gartetro.zipconnectcardfinal.pojo.CompOffListPojo;
import com.gartetro.zipconnectcardfinal.pojo.CreateARListPojo;
import com.gartetro.zipconnectcardfinal.pojo.CreateARPojo;
import com.gartetro.zipconnectcardfinal.pojo.CreateFieldVisitRequestPojo;
import com.gartetro.zipconnectcardfinal.pojo.DailyActivityListPojo;
import com.gartetro.zipconnectcardfinal.pojo.DayActivityFromBarcodePojo;
import com.gartetro.zipconnectcardfinal.pojo.DesignationPojo;
import com.gartetro.zipconnectcardfinal.pojo.EarlyLeaveDetailsPojo;
import com.gartetro.zipconnectcardfinal.pojo.EarlyLeaveListPojo;
import com.gartetro.zipconnectcardfinal.pojo.EmpAttendanceRegListPojo;
import com.gartetro.zipconnectcardfinal.pojo.EmployeeDiretoryPojo;
import com.gartetro.zipconnectcardfinal.pojo.EmployeeListPojo;
import com.gartetro.zipconnectcardfinal.pojo.EssDashboardPojo;
import com.gartetro.zipconnectcardfinal.pojo.ExpenseTypeMasterPojo;
import com.gartetro.zipconnectcardfinal.pojo.FieldVisitDetailPojo;
import com.gartetro.zipconnectcardfinal.pojo.FieldVisitFieldMasterPojo;
import com.gartetro.zipconnectcardfinal.pojo.FieldVisitListPojo;
import com.gartetro.zipconnectcardfinal.pojo.FieldVisitTypeMasterPojo;
import com.gartetro.zipconnectcardfinal.pojo.FilePathPojo;
import com.gartetro.zipconnectcardfinal.pojo.FirmTypePojo;
import com.gartetro.zipconnectcardfinal.pojo.GetMyTeamTodaysActivityPojo;
import com.gartetro.zipconnectcardfinal.pojo.GoogleAddressPojo;
import com.gartetro.zipconnectcardfinal.pojo.HolidayCalenderPojo;
import com.gartetro.zipconnectcardfinal.pojo.HomeDashboardPojo;
import com.gartetro.zipconnectcardfinal.pojo.InOutPunchTimeForDatePojo;
import com.gartetro.zipconnectcardfinal.pojo.InboxPojo;
import com.gartetro.zipconnectcardfinal.pojo.IndentListPojo;
import com.gartetro.zipconnectcardfinal.pojo.InsertDayActivityPojo;
import com.gartetro.zipconnectcardfinal.pojo.ItemMasterPojo;
import com.gartetro.zipconnectcardfinal.pojo.LeaveListPojo;
import com.gartetro.zipconnectcardfinal.pojo.ListOfTaskPojo;
import com.gartetro.zipconnectcardfinal.pojo.ListOfUserPojo;
import com.gartetro.zipconnectcardfinal.pojo.LoginPojo;
import com.gartetro.zipconnectcardfinal.pojo.MenuPojo;
import com.gartetro.zipconnectcardfinal.pojo.MyTeamPojo;
import com.gartetro.zipconnectcardfinal.pojo.MyWorkDashBoardPojo;
import com.gartetro.zipconnectcardfinal.pojo.PendingApprovalListPojo;
import com.gartetro.zipconnectcardfinal.pojo.PendingRequestListPojo;
import com.gartetro.zipconnectcardfinal.pojo.ProfilePojo;
import com.gartetro.zipconnectcardfinal.pojo.QualificationPojo;
import com.gartetro.zipconnectcardfinal.pojo.RegularizationReasonListPojo;
import com.gartetro.zipconnectcardfinal.pojo.SkillPojo;
import com.gartetro.zipconnectcardfinal.pojo.UploadDocPojo;
import com.gartetro.zipconnectcardfinal.pojo.ViewAttendanceDetailPojo;
import com.gartetro.zipconnectcardfinal.pojo.ViewClaimRequestPojo;
import com.gartetro.zipconnectcardfinal.pojo.ViewCompOffCreditPojo;
import com.gartetro.zipconnectcardfinal.pojo.ViewIndentPendingApprovalAndRequestDetailPojo;
import com.gartetro.zipconnectcardfinal.pojo.ViewLeavePendingApprovalAndRequestDetailPojo;
import com.gartetro.zipconnectcardfinal.pojo.ViewMessageDetailPojo;
import com.gartetro.zipconnectcardfinal.pojo.ViewTaskDetailPojo;
import com.gartetro.zipconnectcardfinal.pojo.VillageMasterPojo;
import com.gartetro.zipconnectcardfinal.pojo.WorkSpacePojo;
import com.gartetro.zipconnectcardfinal.pojo.WorkSpaceWiseUsersPojo;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ApiInterface {

    /**
     * Sends EnterpriseId as its only form field, so this request needs no APIKey, TenantId or
     * UserId, unlike most calls here. The body is form encoded as EnterpriseId=value, and the
     * reply is parsed into CheckEnterprisePojo.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipLogin/CheckEnterprise")
    public Call<CheckEnterprisePojo> checkEnterprise(@Field("EnterpriseId") String enterpriseId);

    /**
     * Shares LoginPojo with login, so both replies are read through the same type. Unlike login,
     * it declares no APIKey field, and it sends six fields in this order: EnterpriseId,
     * LoginUserId, Password, DeviceId, UserToken, AppVersion. Password travels in the form-encoded
     * request body, not in the URL.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipLogin/LoginFirstTime")
    public Call<LoginPojo> register(@Field("EnterpriseId") String enterpriseId,
                                    @Field("LoginUserId") String loginUserId,
                                    @Field("Password") String password,
                                    @Field("DeviceId") String deviceId,
                                    @Field("UserToken") String userToken,
                                    @Field("AppVersion") String appVersion);

    @FormUrlEncoded
    @POST("ZipConnect/API/ZipLogin/Login")
    public Call<LoginPojo> login(@Field("EnterpriseId") String enterpriseId,
                                 @Field("LoginUserId") String loginUserId,
                                 @Field("Password") String password,
                                 @Field("APIKey") String apiKey,
                                 @Field("DeviceId") String deviceId,
                                 @Field("UserToken") String userToken,
                                 @Field("AppVersion") String appVersion);

    /**
     * Takes the usual identity block of EnterpriseId, APIKey, TenantId and UserId, plus EmployeeId
     * and AppVersion, and parses the reply into HomeDashboardPojo. If EmployeeId is passed as
     * null, Retrofit drops that key, so the body carries five fields instead of six.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipEmployeeDetail/ZipDashBorad")
    public Call<HomeDashboardPojo> getHomeDashBoardData(@Field("EnterpriseId") String enterpriseId,
                                                        @Field("APIKey") String apiKey,
                                                        @Field("TenantId") String tenantId,
                                                        @Field("UserId") String userId,
                                                        @Field("EmployeeId") String employeeId,
                                                        @Field("AppVersion") String appVersion);

    /**
     * Takes the same identity block as the dashboard call, but ModuleName replaces EmployeeId and
     * AppVersion. ModuleName is sent as the caller's text, unchanged.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipLogin/ZipMenu")
    public Call<MenuPojo> getMenu(@Field("EnterpriseId") String enterpriseId,
                                  @Field("APIKey") String apiKey,
                                  @Field("TenantId") String tenantId,
                                  @Field("UserId") String userId,
                                  @Field("ModuleName") String moduleName);

    /**
     * The path sits under the leave-management segment, but the reply is parsed into
     * EssDashboardPojo. Five fields go in the order EnterpriseId, APIKey, TenantId, UserId,
     * EmployeeId.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipLeaveManagement/GetMyLeaveZipConnect")
    public Call<EssDashboardPojo> getEssDashBoardData(@Field("EnterpriseId") String enterpriseId,
                                                      @Field("APIKey") String apiKey,
                                                      @Field("TenantId") String tenantId,
                                                      @Field("UserId") String userId,
                                                      @Field("EmployeeId") String employeeId);

    /**
     * Here APIKey comes first and EnterpriseId second, the reverse of the dashboard calls.
     * FromDate and ToDate are plain Strings, so their format is not checked on this side: whatever
     * text the caller builds is what the server receives.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipLeaveManagement/GetLeaveRequestListEmpAPI")
    public Call<LeaveListPojo> getLeaveList(@Field("APIKey") String apiKey,
                                            @Field("EnterpriseId") String enterpriseId,
                                            @Field("TenantId") String tenantId,
                                            @Field("EmployeeId") String employeeId,
                                            @Field("LeaveTypeId") String leaveTypeId,
                                            @Field("FromDate") String fromDate,
                                            @Field("ToDate") String toDate);

    /**
     * Sends only EnterpriseId and TenantId, with no APIKey or user identifier. The settings
     * returned therefore depend only on the enterprise and tenant sent.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipDailyAttendance/GetAttendanceSetting")
    public Call<AttendanceSettingPojo> getAttendanceSetting(@Field("EnterpriseId") String enterpriseId,
                                                            @Field("TenantId") String tenantId);

    /**
     * The path starts with ESS/API rather than ZipConnect/API, so it resolves to a different
     * segment under the same base URL. IsMyTeam and IsEntireTeam are Strings, not booleans, so the
     * caller chooses their exact text form.
     */
    @FormUrlEncoded
    @POST("ESS/API/ESSEmployeeDetail/MyTeam")
    public Call<MyTeamPojo> myTeam(@Field("APIKey") String apiKey,
                                   @Field("EnterpriseId") String enterpriseId,
                                   @Field("TenantId") String tenantId,
                                   @Field("EmployeeId") String employeeId,
                                   @Field("IsMyTeam") String isMyTeam,
                                   @Field("IsEntireTeam") String isEntireTeam);

    /**
     * Sends fifteen form fields in one request. Each date has its own pair of fields:
     * From_LeaveApply with From_LeaveDay, and To_LeaveApply with To_LeaveDay. strAction and Id go
     * in the same body as the leave details. Any field passed as null is omitted, so the server
     * sees only the keys that were given values.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipLeaveManagement/LeaveApply")
    public Call<AllStatusPojo> applyLeave(@Field("APIKey") String apiKey,
                                          @Field("EnterpriseId") String enterpriseId,
                                          @Field("TenantId") String tenantId,
                                          @Field("DeviceId") String deviceId,
                                          @Field("EmployeeId") String employeeId,
                                          @Field("LeaveTypeId") String leaveTypeId,
                                          @Field("FromDate") String fromDate,
                                          @Field("From_LeaveApply") String fromLeaveApply,
                                          @Field("From_LeaveDay") String fromLeaveDay,
                                          @Field("ToDate") String toDate,
                                          @Field("To_LeaveApply") String toLeaveApply,
                                          @Field("To_LeaveDay") String toLeaveDay,
                                          @Field("Reason") String reason,
                                          @Field("strAction") String strAction,
                                          @Field("Id") String id);

    /**
     * Password, NewPassword and ConfirmPassword are all sent as given. Nothing here compares
     * NewPassword with ConfirmPassword, so any check that they match happens outside this
     * declaration.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipLogin/ChangePassword")
    public Call<AllStatusPojo> changePassword(@Field("EnterpriseId") String enterpriseId,
                                              @Field("APIKey") String apiKey,
                                              @Field("TenantId") String tenantId,
                                              @Field("UserId") String userId,
                                              @Field("Password") String password,
                                              @Field("NewPassword") String newPassword,
                                              @Field("ConfirmPassword") String confirmPassword);

    /**
     * PageNo and PageSize are Strings, so the caller converts page numbers to text before the
     * call, for example "1" and "20" for the first page of twenty. CurrentFolder is sent as the
     * caller's text, unchanged.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipTMSMessage/GetFolderWiseMessagesAPI")
    public Call<InboxPojo> getInboxData(@Field("EnterpriseId") String enterpriseId,
                                        @Field("APIKey") String apiKey,
                                        @Field("TenantId") String tenantId,
                                        @Field("UserId") String userId,
                                        @Field("CurrentFolder") String currentFolder,
                                        @Field("PageNo") String pageNo,
                                        @Field("PageSize") String pageSize);

    /**
     * This endpoint uses the key EmpId where several leave and dashboard calls use EmployeeId.
     * Each key must match what its own endpoint expects, and no APIKey is sent.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipDailyAttendance/GetAllReporteeEmployeeWise")
    public Call<EmployeeListPojo> employeeList(@Field("EnterpriseId") String enterpriseId,
                                               @Field("TenantId") String tenantId,
                                               @Field("EmpId") String empId);

    /**
     * Sends EnterpriseId, TenantId, EmpId and Action, and parses the reply into
     * GetMyTeamTodaysActivityPojo. Action is free text on this side; no set of allowed values is
     * enforced here.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipMyTeamDailyAttendance/GetMyTeamTodaysActivity")
    public Call<GetMyTeamTodaysActivityPojo> getMyTeamsTodaysActivity(@Field("EnterpriseId") String enterpriseId,
                                                                      @Field("TenantId") String tenantId,
                                                                      @Field("EmpId") String empId,
                                                                      @Field("Action") String action);

    /**
     * Sends three fields, APIKey first, with no employee identifier. The list that comes back
     * depends only on the enterprise and tenant sent.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipEmployeeDetail/GetDesination")
    public Call<DesignationPojo> getDesignation(@Field("APIKey") String apiKey,
                                                @Field("EnterpriseId") String enterpriseId,
                                                @Field("TenantId") String tenantId);

    @Multipart
    @POST("ZipConnect/API/ZipCheckInMaster/InsertCheckInData")
    public Call<CheckInPojo> checkIn(@Part("EnterpriseId") RequestBody enterpriseId,
                                     @Part("TenantId") RequestBody tenantId,
                                     @Part("EmpId") RequestBody empId,
                                     @Part("CheckInDate") RequestBody checkInDate,
                                     @Part("Latitude") RequestBody latitude,
                                     @Part("Longitude") RequestBody longitude,
                                     @Part("Note") RequestBody note,
                                     @Part("CreatedBy") RequestBody createdBy,
                                     @Part("Type") RequestBody type,
                                     @Part List<MultipartBody.Part> attachments,
                                     @Part("Location") RequestBody location,
                                     @Part("CheckInTypeID") RequestBody checkInTypeId);

    /**
     * Uses the same five fields as allCheckInList and checkInList (EnterpriseId, TenantId, EmpId,
     * FromDate, ToDate) but targets the MyteamCheckInList path. All three parse their reply into
     * CheckInListPojo.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZIPCheckInMaster/MyteamCheckInList")
    public Call<CheckInListPojo> myTeamCheckInList(@Field("EnterpriseId") String enterpriseId,
                                                   @Field("TenantId") String tenantId,
                                                   @Field("EmpId") String empId,
                                                   @Field("FromDate") String fromDate,
                                                   @Field("ToDate") String toDate);

    /**
     * Sends exactly the same path and fields as checkInList. Calling either method produces an
     * identical request, and both parse the reply into CheckInListPojo.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZIPCheckInMaster/CheckInList")
    public Call<CheckInListPojo> allCheckInList(@Field("EnterpriseId") String enterpriseId,
                                                @Field("TenantId") String tenantId,
                                                @Field("EmpId") String empId,
                                                @Field("FromDate") String fromDate,
                                                @Field("ToDate") String toDate);

    /**
     * Sends the same request as allCheckInList: same path, same five fields, same response type.
     * Only the Java method name differs.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZIPCheckInMaster/CheckInList")
    public Call<CheckInListPojo> checkInList(@Field("EnterpriseId") String enterpriseId,
                                             @Field("TenantId") String tenantId,
                                             @Field("EmpId") String empId,
                                             @Field("FromDate") String fromDate,
                                             @Field("ToDate") String toDate);

    /**
     * Attachments and recipients travel as already-serialized JSON text in the single fields
     * JsonAttechmentSArray and JsonRecipientsArray. Form encoding escapes the brackets and quotes,
     * so the caller must serialize the lists before the call. The reply is parsed into
     * ListOfUserPojo, the same type getUserList returns. ParentId, Id and strAction are sent
     * alongside the message fields.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipTMSMessage/CreateMessage")
    public Call<ListOfUserPojo> sendMessage(@Field("EnterpriseId") String enterpriseId,
                                            @Field("APIKey") String apiKey,
                                            @Field("TenantId") String tenantId,
                                            @Field("DeviceId") String deviceId,
                                            @Field("Title") String title,
                                            @Field("MsgType") String msgType,
                                            @Field("Body") String body,
                                            @Field("MsgFromUserId") String msgFromUserId,
                                            @Field("MsgPriority") String msgPriority,
                                            @Field("JsonAttechmentSArray") String jsonAttechmentSArray,
                                            @Field("JsonRecipientsArray") String jsonRecipientsArray,
                                            @Field("strAction") String strAction,
                                            @Field("Id") String id,
                                            @Field("ParentId") String parentId);

    /**
     * Sends UserName together with EnterpriseId, APIKey and TenantId. Its reply type,
     * ListOfUserPojo, is shared with sendMessage.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipTMSMessage/ListOfUsers")
    public Call<ListOfUserPojo> getUserList(@Field("EnterpriseId") String enterpriseId,
                                            @Field("APIKey") String apiKey,
                                            @Field("TenantId") String tenantId,
                                            @Field("UserName") String userName);

    /**
     * Ids is a single String, so any grouping of several message ids must be done by the caller
     * before the call. The reply is parsed into ViewMessageDetailPojo, the same type
     * viewMessageDetail uses.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipTMSMessage/DeleteMessage")
    public Call<ViewMessageDetailPojo> deleteMessage(@Field("EnterpriseId") String enterpriseId,
                                                     @Field("APIKey") String apiKey,
                                                     @Field("TenantId") String tenantId,
                                                     @Field("UserId") String userId,
                                                     @Field("Ids") String ids,
                                                     @Field("strAction") String strAction,
                                                     @Field("DeletedFrom") String deletedFrom);

    /**
     * Sends Id, UserId and MsgType with the identity block, and parses the reply into
     * ViewMessageDetailPojo, which deleteMessage also returns.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipTMSMessage/ViewMessage")
    public Call<ViewMessageDetailPojo> viewMessageDetail(@Field("EnterpriseId") String enterpriseId,
                                                         @Field("APIKey") String apiKey,
                                                         @Field("TenantId") String tenantId,
                                                         @Field("Id") String id,
                                                         @Field("UserId") String userId,
                                                         @Field("MsgType") String msgType);

    /**
     * All indent lines go in the single Indents String, so any structure inside it is built by the
     * caller. RequestStatus, strAction and Id are sent in the same body as Priority and
     * RequiredOn, and the reply uses the shared AllStatusPojo.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipMyIndents/MyIndentRequest")
    public Call<AllStatusPojo> applyIndent(@Field("APIKey") String apiKey,
                                           @Field("EnterpriseId") String enterpriseId,
                                           @Field("TenantId") String tenantId,
                                           @Field("DeviceId") String deviceId,
                                           @Field("EmpId") String empId,
                                           @Field("Indents") String indents,
                                           @Field("Description") String description,
                                           @Field("Priority") String priority,
                                           @Field("RequiredOn") String requiredOn,
                                           @Field("strAction") String strAction,
                                           @Field("RequestStatus") String requestStatus,
                                           @Field("Id") String id);

    /**
     * Sends only APIKey, EnterpriseId and EmpId. No TenantId is declared, unlike
     * getViewIndentListDetail.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipMyIndents/MyIndentOwnList")
    public Call<IndentListPojo> getIndentList(@Field("APIKey") String apiKey,
                                              @Field("EnterpriseId") String enterpriseId,
                                              @Field("EmpId") String empId);

    /**
     * Its reply type, ViewIndentPendingApprovalAndRequestDetailPojo, is also used by
     * getViewIndentPendingApprovalAndRequestDetail, though the two post to different paths with
     * different fields. This one identifies the record by EmpId and Id.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipMyIndents/GetIndentDetailStatus")
    public Call<ViewIndentPendingApprovalAndRequestDetailPojo> getViewIndentListDetail(@Field("APIKey") String apiKey,
                                                                                       @Field("EnterpriseId") String enterpriseId,
                                                                                       @Field("TenantId") String tenantId,
                                                                                       @Field("EmpId") String empId,
                                                                                       @Field("Id") String id);

    /**
     * The date range uses the keys Attendance_From and Attendance_To, not FromDate and ToDate as
     * most list calls do. A key spelled the wrong way would reach the server as an unknown field.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipDailyAttendance/GetDailyActivityList")
    public Call<AllActivityListPojo> viewAllActivityLog(@Field("EnterpriseId") String enterpriseId,
                                                        @Field("TenantId") String tenantId,
                                                        @Field("EmpId") String empId,
                                                        @Field("Attendance_From") String attendanceFrom,
                                                        @Field("Attendance_To") String attendanceTo);

    /**
     * EmployeeImage is a plain form field, so whatever text the caller puts there is URL-encoded
     * into the body with the address and contact fields. The present-address ids go as Strings in
     * the order city, pincode, state, country. The reply is parsed into ProfilePojo.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipEmployeeDetail/EmployeeDetailEdit")
    public Call<ProfilePojo> editEmployeeBasicDetail(@Field("EnterpriseId") String enterpriseId,
                                                     @Field("APIKey") String apiKey,
                                                     @Field("TenantId") String tenantId,
                                                     @Field("EmpId") String empId,
                                                     @Field("EmployeeImage") String employeeImage,
                                                     @Field("PresentAddress") String presentAddress,
                                                     @Field("PresentCityId") String presentCityId,
                                                     @Field("PresentPincode") String presentPincode,
                                                     @Field("PresentStateId") String presentStateId,
                                                     @Field("PresentCountryId") String presentCountryId,
                                                     @Field("PersonalPhone") String personalPhone,
                                                     @Field("PersonalMobile") String personalMobile,
                                                     @Field("PersonalEmailId") String personalEmailId);

    /**
     * Posts to the skill-edit path with the whole skill list in SKILLDetailsJsonString, a single
     * JSON text field the caller must serialize. Like the experience and education calls, it
     * returns ProfilePojo.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipEmployeeDetail/EmployeeSkillEdit")
    public Call<ProfilePojo> getAddedSkill(@Field("APIKey") String apiKey,
                                           @Field("EnterpriseId") String enterpriseId,
                                           @Field("TenantId") String tenantId,
                                           @Field("EmpId") String empId,
                                           @Field("SKILLDetailsJsonString") String skillDetailsJsonString);

    /**
     * One request carries fields for several visit kinds, grouped by the inline comments. With
     * form encoding, a field passed as null is left out, so a caller can fill just the group that
     * matches its FieldVisitTypeId and pass null elsewhere. Keys ending in JsonString hold
     * pre-serialized JSON lists. Attachments travel as text in Att_JsonString, with AttachmentName
     * and AttachmentDesc, not as multipart parts. Because every value here is a String, a shifted
     * argument in this long list still compiles and sends values under the wrong keys.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipFieldVisit/InsertFieldVisitWithFileString")
    public Call<CreateFieldVisitRequestPojo> createFieldVisit(@Field("EnterpriseId") String enterpriseId,
                                                              @Field("TenantId") String tenantId,
                                                              @Field("EmpId") String empId,
                                                              @Field("EntryDate") String entryDate,
                                                              @Field("FieldVisitTypeId") String fieldVisitTypeId,

                                                              @Field("Att_JsonString") String attJsonString,
                                                              @Field("Latitude") String latitude,
                                                              @Field("Longitude") String longitude,
                                                              @Field("Location") String location,

                                                              @Field("VillageId") String villageId,
                                                              @Field("TehsilId") String tehsilId,
                                                              @Field("DistrictId") String districtId,
                                                              @Field("StateId") String stateId,
                                                              @Field("lstProductSuggestJsonString") String lstProductSuggestJsonString,
                                                              @Field("lstProductJsonString") String lstProductJsonString,
                                                              @Field("AttachmentName") String attachmentName,
                                                              @Field("AttachmentDesc") String attachmentDesc,

                                                              //morning and evening visit
                                                              @Field("FarmerName") String farmerName,
                                                              @Field("NameofDealer") String nameofDealer,
                                                              @Field("Contact") String contact,
                                                              @Field("CropName") String cropName,
                                                              @Field("CropStage") String cropStage,
                                                              @Field("CropCondition") String cropCondition,
                                                              @Field("Dose") String dose,
                                                              @Field("FollowUpDate") String followUpDate,
                                                              @Field("Observation") String observation,
                                                              @Field("FarmerFeedback") String farmerFeedback,
                                                              @Field("Comment") String comment,

                                                              //Meeting
                                                              @Field("VillagePopulation") String villagePopulation,
                                                              @Field("NoOfFarmerInMeeting") String noOfFarmerInMeeting,
                                                              @Field("PointsDiscussed") String pointsDiscussed,
                                                              @Field("Refreshment") String refreshment,
                                                              @Field("Gift") String gift,

                                                              //Village Survey
                                                              @Field("lstSOASMNameJsonString") String lstSoasmNameJsonString,
                                                              @Field("lstCurrentCropNameJsonString") String lstCurrentCropNameJsonString,
                                                              @Field("LandHolding") String landHolding,
                                                              @Field("IrrigationFacility") String irrigationFacility,
                                                              @Field("IrrigationFacilitySource") String irrigationFacilitySource,
                                                              @Field("MajorCropSowing") String majorCropSowing,
                                                              @Field("lstKharifCropNameJsonString") String lstKharifCropNameJsonString,
                                                              @Field("lstRabiCropNameJsonString") String lstRabiCropNameJsonString,
                                                              @Field("PurchasePesticidePoint") String purchasePesticidePoint,
                                                              @Field("PesticideAnnualUse") String pesticideAnnualUse,

                                                              //dealerVisit
                                                              @Field("TerritoryName") String territoryName,
                                                              @Field("TerritoryInchargeName") String territoryInchargeName,
                                                              @Field("DateOfVisit") String dateOfVisit,
                                                              @Field("FirmName") String firmName,
                                                              @Field("ProprietorName") String proprietorName,
                                                              @Field("MobileNo") String mobileNo,
                                                              @Field("FirmType") String firmType,
                                                              @Field("FullAddress") String fullAddress,
                                                              @Field("PinCode") String pinCode,
                                                              @Field("DateOfEstablishmentOfFirm") String dateOfEstablishmentOfFirm,
                                                              @Field("PesticideBusinessWithLicense") String pesticideBusinessWithLicense,
                                                              @Field("PesticideBusinessWithLicenseNo") String pesticideBusinessWithLicenseNo,
                                                              @Field("FertilizerBusinessWithLicense") String fertilizerBusinessWithLicense,
                                                              @Field("FertilizerBusinessWithLicenseNo") String fertilizerBusinessWithLicenseNo,
                                                              @Field("GSTNumber") String gstNumber,
                                                              @Field("HaveBankAccount") String haveBankAccount,
                                                              @Field("HaveBankAccountName") String haveBankAccountName,
                                                              @Field("AnnualTurnOverOfFirm") String annualTurnOverOfFirm,
                                                              @Field("PesticideAnnualTurnOver") String pesticideAnnualTurnOver,
                                                              @Field("FertilizerAnnualTurnOver") String fertilizerAnnualTurnOver,
                                                              @Field("lstAnnualTurnOverDetailsJsonString") String lstAnnualTurnOverDetailsJsonString,
                                                              @Field("lstTOPProductsSoldByPartyJsonString") String lstTopProductsSoldByPartyJsonString,
                                                              @Field("SeedsAnnualTurnOver") String seedsAnnualTurnOver,
                                                              @Field("OpinionFromMarket") String opinionFromMarket,
                                                              @Field("YourOwnOpinion") String yourOwnOpinion,
                                                              @Field("IsItReadyForWork") String isItReadyForWork,

                                                              @Field("Id") String id,
                                                              @Field("strAction") String strAction,
                                                              @Field("Status") String status,
                                                              @Field("IsOffline") String isOffline);

    /**
     * Filters by FieldVisitTypeId and a FromDate/ToDate range, each sent as caller-formatted text.
     * The reply is parsed into FieldVisitListPojo.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipFieldVisit/GetMyFieldVisitZipConnect")
    public Call<FieldVisitListPojo> getMyFieldVisitList(@Field("EnterpriseId") String enterpriseId,
                                                        @Field("TenantId") String tenantId,
                                                        @Field("EmpId") String empId,
                                                        @Field("FieldVisitTypeId") String fieldVisitTypeId,
                                                        @Field("FromDate") String fromDate,
                                                        @Field("ToDate") String toDate);

    /**
     * Takes the identity block of EnterpriseId, APIKey and TenantId and returns
     * FieldVisitTypeMasterPojo. Its type ids are the values createFieldVisit and
     * getMyFieldVisitList send as FieldVisitTypeId.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipFieldVisit/FieldVisitTypeMaster")
    public Call<FieldVisitTypeMasterPojo> getFieldVisitType(@Field("EnterpriseId") String enterpriseId,
                                                            @Field("APIKey") String apiKey,
                                                            @Field("TenantId") String tenantId);

    /**
     * State, district and tehsil masters all parse into VillageMasterPojo and send only
     * EnterpriseId and TenantId. No parent state or district id goes with these requests.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipFieldVisit/StateMaster")
    public Call<VillageMasterPojo> getStateMaster(@Field("EnterpriseId") String enterpriseId,
                                                  @Field("TenantId") String tenantId);

    /**
     * Sends the same two fields as getStateMaster and shares its response type. Only the path
     * differs.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipFieldVisit/DistrictMaster")
    public Call<VillageMasterPojo> getDistrictMaster(@Field("EnterpriseId") String enterpriseId,
                                                     @Field("TenantId") String tenantId);

    /**
     * Sends the same two fields as the state and district calls and parses into VillageMasterPojo
     * as well.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipFieldVisit/TehsilMaster")
    public Call<VillageMasterPojo> getTehsilMaster(@Field("EnterpriseId") String enterpriseId,
                                                   @Field("TenantId") String tenantId);

    /**
     * Sends EnterpriseId and TenantId only, and parses the reply into ItemMasterPojo.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipFieldVisit/ItemMaster")
    public Call<ItemMasterPojo> getItemMaster(@Field("EnterpriseId") String enterpriseId,
                                              @Field("TenantId") String tenantId);

    /**
     * The field list returned depends on the FieldVisitTypeId sent, so it varies with the type the
     * caller selected. The reply is parsed into FieldVisitFieldMasterPojo.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipFieldVisit/GetReqFieldsList")
    public Call<FieldVisitFieldMasterPojo> getFieldVisitRequestMaster(@Field("EnterpriseId") String enterpriseId,
                                                                      @Field("TenantId") String tenantId,
                                                                      @Field("FieldVisitTypeId") String fieldVisitTypeId);

    /**
     * Identifies the visit by Id alone, with no EmpId. The reply is parsed into
     * FieldVisitDetailPojo.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipFieldVisit/ViewFieldVisitWithFileString")
    public Call<FieldVisitDetailPojo> getFieldVisitDetailBase64(@Field("EnterpriseId") String enterpriseId,
                                                                @Field("TenantId") String tenantId,
                                                                @Field("Id") String id);

    /**
     * Parses into FirmTypePojo, the same type getGetReadyForWorkMaster returns. Both send only
     * EnterpriseId and TenantId.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipFieldVisit/GetFirmTypeList")
    public Call<FirmTypePojo> getFirmTypeMaster(@Field("EnterpriseId") String enterpriseId,
                                                @Field("TenantId") String tenantId);

    /**
     * Shares both the field set and the response type FirmTypePojo with getFirmTypeMaster. Only
     * the path differs.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipFieldVisit/GetReadyForWorkList")
    public Call<FirmTypePojo> getGetReadyForWorkMaster(@Field("EnterpriseId") String enterpriseId,
                                                       @Field("TenantId") String tenantId);

    /**
     * Ids is one String, so several ids must be joined by the caller. The reply is parsed into
     * CheckInPojo, a type this interface also uses for claim, comp-off and cancellation replies.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipFieldVisit/DeleteSentBackFieldVisit")
    public Call<CheckInPojo> deleteFieldVisitRequest(@Field("EnterpriseId") String enterpriseId,
                                                     @Field("TenantId") String tenantId,
                                                     @Field("EmpId") String empId,
                                                     @Field("Ids") String ids);

    /**
     * Sends EnterpriseId and TenantId and parses the reply into CheckInTypePojo. Its ids fit the
     * CheckInTypeID part of checkIn.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZIPCheckInMaster/CheckInTypeList")
    public Call<CheckInTypePojo> checkInListType(@Field("EnterpriseId") String enterpriseId,
                                                 @Field("TenantId") String tenantId);

    /**
     * Identifies the record by EmployeeId and Id, and parses the reply into
     * ViewAttendanceDetailPojo.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZIPAttendanceRegularization/GetEmployeeAttendanceDetailStatus")
    public Call<ViewAttendanceDetailPojo> getEmpAttendanceDetail(@Field("EnterpriseId") String enterpriseId,
                                                                 @Field("TenantId") String tenantId,
                                                                 @Field("EmployeeId") String employeeId,
                                                                 @Field("Id") String id);

    /**
     * Besides Ids, it sends a PKField/PKValue pair and a FromDate/ToDate range. The same field
     * layout appears in deleteSentBackARRequest on a different path.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipLeaveManagement/DeleteSentBackLeaveRequest")
    public Call<CheckInPojo> deleteSentBackLeaveRequest(@Field("EnterpriseId") String enterpriseId,
                                                        @Field("TenantId") String tenantId,
                                                        @Field("EmployeeId") String employeeId,
                                                        @Field("UserId") String userId,
                                                        @Field("Ids") String ids,
                                                        @Field("PKField") String pkField,
                                                        @Field("PKValue") String pkValue,
                                                        @Field("FromDate") String fromDate,
                                                        @Field("ToDate") String toDate);

    /**
     * The closing parenthesis sits on its own line, but the request is ordinary: four form fields
     * with APIKey first, parsed into CancelLeaveDetailPojo.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipLeaveCancellation/ViewLeaveCancellationRequest")
    public Call<CancelLeaveDetailPojo> getCancelLeaveDetail(@Field("APIKey") String apiKey,
                                                            @Field("EnterpriseId") String enterpriseId,
                                                            @Field("TenantId") String tenantId,
                                                            @Field("Id") String id
    );

    @POST("https://maps.googleapis.com/maps/api/geocode/json?")
    Call<GoogleAddressPojo> getAddressFromGeoCoderAPI(@Query("latlng") String latLng,
                                                      @Query("key") String key);

    /**
     * Sends EnterpriseId, APIKey, TenantId and EmpId, and parses the reply into ProfilePojo. That
     * type is shared with the profile edit calls.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipEmployeeDetail/MyProfile")
    public Call<ProfilePojo> getProfileData(@Field("EnterpriseId") String enterpriseId,
                                            @Field("APIKey") String apiKey,
                                            @Field("TenantId") String tenantId,
                                            @Field("EmpId") String empId);

    /**
     * Sends EmpId and Id with EnterpriseId and TenantId, and parses the reply into
     * DailyActivityListPojo.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipDailyAttendance/GetTodaysActivity")
    public Call<DailyActivityListPojo> viewDailyActivityLog(@Field("EnterpriseId") String enterpriseId,
                                                            @Field("TenantId") String tenantId,
                                                            @Field("EmpId") String empId,
                                                            @Field("Id") String id);

    /**
     * Coordinates and location go as Strings under the API-prefixed keys, so the caller decides
     * their text form and precision. IsOffline and TempIn_out_PunchTime are sent as given.
     * insertDayActivity posts to a different path, under ZipMyTeamDailyAttendance.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipDailyAttendance/InsertDayActivity")
    public Call<AttendanceLogPojo> insertActivityLog(@Field("EnterpriseId") String enterpriseId,
                                                     @Field("TenantId") String tenantId,
                                                     @Field("EmpId") String empId,
                                                     @Field("Id") String id,
                                                     @Field("Action") String action,
                                                     @Field("APILatitude") String apiLatitude,
                                                     @Field("APILongitude") String apiLongitude,
                                                     @Field("APILocation") String apiLocation,
                                                     @Field("APIAttachmentName") String apiAttachmentName,
                                                     @Field("APIAttachmentDesc") String apiAttachmentDesc,
                                                     @Field("Attendance_Date") String attendanceDate,
                                                     @Field("TempIn_out_PunchTime") String tempInOutPunchTime,
                                                     @Field("IsOffline") String isOffline);

    /**
     * Sends EnterpriseId, TenantId and EmpId, and parses the reply into ExpenseTypeMasterPojo.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipClaimRequest/ExpenseTypeMaster")
    public Call<ExpenseTypeMasterPojo> expenseTypeMaster(@Field("EnterpriseId") String enterpriseId,
                                                         @Field("TenantId") String tenantId,
                                                         @Field("EmpId") String empId);

    /**
     * Sends a multipart body with one named part, EnterpriseId, followed by the file parts in list
     * order. No TenantId or EmpId part is declared. Each MultipartBody.Part must carry its own
     * form-data name and filename, since the annotation on the list has none.
     */
    @Multipart
    @POST("ZipConnect/API/ZipClaimRequest/UploadDocument")
    public Call<UploadDocPojo> uploadDoc(@Part("EnterpriseId") RequestBody enterpriseId,
                                         @Part List<MultipartBody.Part> files);

    /**
     * Amounts go as Strings, for example "1500.00", with no numeric check on this side.
     * FinalBalance is sent as the caller gives it; nothing here derives it from TotBillAmount and
     * TotAdvanceAmount. The claim lines travel as one JSON text field, and the reply uses
     * CheckInPojo.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipClaimRequest/InsertClaimRequest")
    public Call<CheckInPojo> createClaimRequest(@Field("EnterpriseId") String enterpriseId,
                                                @Field("TenantId") String tenantId,
                                                @Field("EmpId") String empId,
                                                @Field("ClaimTitle") String claimTitle,
                                                @Field("TotBillAmount") String totBillAmount,
                                                @Field("TotAdvanceAmount") String totAdvanceAmount,
                                                @Field("FinalBalance") String finalBalance,
                                                @Field("CreatedBy") String createdBy,
                                                @Field("JsonListHREmpClaimRequestTrans") String jsonListHREmpClaimRequestTrans,
                                                @Field("UserId") String userId,
                                                @Field("PKField") String pkField,
                                                @Field("PKValue") String pkValue,
                                                @Field("Id") String id,
                                                @Field("strAction") String strAction,
                                                @Field("Status") String status);

    /**
     * Identifies the claim by Id, with EnterpriseId and TenantId only, and parses the reply into
     * ViewClaimRequestPojo.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipClaimRequest/ViewClaimRequest")
    public Call<ViewClaimRequestPojo> viewClaimRequest(@Field("EnterpriseId") String enterpriseId,
                                                       @Field("TenantId") String tenantId,
                                                       @Field("Id") String id);

    /**
     * Filters by EmpId and a FromDate/ToDate range, and parses the reply into
     * ClaimRequestListPojo.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipClaimRequest/ClaimRequestList")
    public Call<ClaimRequestListPojo> claimRequestList(@Field("EnterpriseId") String enterpriseId,
                                                       @Field("TenantId") String tenantId,
                                                       @Field("EmpId") String empId,
                                                       @Field("FromDate") String fromDate,
                                                       @Field("ToDate") String toDate);

    /**
     * Sends a single Id, where the other sent-back delete calls send Ids, along with UserId and a
     * PKField/PKValue pair.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipClaimRequest/DeleteClaimRequest")
    public Call<CheckInPojo> deleteClaimRequest(@Field("EnterpriseId") String enterpriseId,
                                                @Field("TenantId") String tenantId,
                                                @Field("EmpId") String empId,
                                                @Field("UserId") String userId,
                                                @Field("Id") String id,
                                                @Field("PKField") String pkField,
                                                @Field("PKValue") String pkValue);

    /**
     * Sends EnterpriseId, EmpId and AttendanceDate, with no TenantId or APIKey. The reply is
     * parsed into InOutPunchTimeForDatePojo.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipClaimRequest/GetEmpInOutPunchTimeForDate")
    public Call<InOutPunchTimeForDatePojo> getEmpInOutPunchTimeForDate(@Field("EnterpriseId") String enterpriseId,
                                                                       @Field("EmpId") String empId,
                                                                       @Field("AttendanceDate") String attendanceDate);

    /**
     * Sends both UserId and EmpId, plus the identity block and a FromDate/ToDate range. The reply
     * is parsed into EarlyLeaveListPojo.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipEarlyLeave/GetMyEarlyLeaveZipConnect")
    public Call<EarlyLeaveListPojo> getEarlyLeaveRequest(@Field("EnterpriseId") String enterpriseId,
                                                         @Field("APIKey") String apiKey,
                                                         @Field("TenantId") String tenantId,
                                                         @Field("UserId") String userId,
                                                         @Field("EmpId") String empId,
                                                         @Field("FromDate") String fromDate,
                                                         @Field("ToDate") String toDate);

    /**
     * Sends four form fields, Id last, even though that parameter sits on a continuation line. The
     * reply is parsed into EarlyLeaveDetailsPojo.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipEarlyLeave/ViewEarlyLeaveRequest")
    public Call<EarlyLeaveDetailsPojo> viewEarlyLeaveRequest(@Field("EnterpriseId") String enterpriseId,
                                                             @Field("TenantId") String tenantId,
                                                             @Field("EmpId") String empId
            , @Field("Id") String id);

    /**
     * The path is under the early-leave segment, though its last segment matches the name of the
     * leave-management delete. The fields are EnterpriseId, TenantId, EmpId and Ids.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipEarlyLeave/DeleteSentBackLeaveRequest")
    public Call<CheckInPojo> deleteEarlyLeaveRequest(@Field("EnterpriseId") String enterpriseId,
                                                     @Field("TenantId") String tenantId,
                                                     @Field("EmpId") String empId,
                                                     @Field("Ids") String ids);

    /**
     * Uses different fields from applyLeave: one ReqLeaveTime value instead of date pairs, and
     * CreatedBy in place of DeviceId. The reply uses the shared AllStatusPojo.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipEarlyLeave/LeaveApply")
    public Call<AllStatusPojo> applyEarlyLeave(@Field("EnterpriseId") String enterpriseId,
                                               @Field("TenantId") String tenantId,
                                               @Field("EmpId") String empId,
                                               @Field("ReqLeaveTime") String reqLeaveTime,
                                               @Field("Reason") String reason,
                                               @Field("strAction") String strAction,
                                               @Field("Id") String id,
                                               @Field("CreatedBy") String createdBy);

    /**
     * Filters by EmpId and a FromDate/ToDate range, and parses the reply into CompOffListPojo.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipCompOffCredit/GetMyCompOffZipConnect")
    public Call<CompOffListPojo> compOffList(@Field("EnterpriseId") String enterpriseId,
                                             @Field("TenantId") String tenantId,
                                             @Field("EmpId") String empId,
                                             @Field("FromDate") String fromDate,
                                             @Field("ToDate") String toDate);

    /**
     * Identifies the record by EmpId and Id, and parses the reply into ViewCompOffCreditPojo.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipCompOffCredit/ViewCompOffCredit")
    public Call<ViewCompOffCreditPojo> viewCompOffDetails(@Field("EnterpriseId") String enterpriseId,
                                                          @Field("TenantId") String tenantId,
                                                          @Field("EmpId") String empId,
                                                          @Field("Id") String id);

    /**
     * CreditDays is a String, so values such as "0.5" or "1" reach the server exactly as
     * formatted. Status, strAction and Id travel in the same body.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipCompOffCredit/CreateCopmOff")
    public Call<CheckInPojo> createCompOffRequest(@Field("EnterpriseId") String enterpriseId,
                                                  @Field("TenantId") String tenantId,
                                                  @Field("EmpId") String empId,
                                                  @Field("ComOffDate") String comOffDate,
                                                  @Field("CreditDays") String creditDays,
                                                  @Field("Reason") String reason,
                                                  @Field("CreatedBy") String createdBy,
                                                  @Field("Id") String id,
                                                  @Field("strAction") String strAction,
                                                  @Field("Status") String status);

    /**
     * Ids is one String field, joined by the caller when several records are meant. The reply is
     * parsed into CheckInPojo.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipCompOffCredit/DeleteSentBackCompOffRequest")
    public Call<CheckInPojo> deleteCopmOffRequest(@Field("EnterpriseId") String enterpriseId,
                                                  @Field("TenantId") String tenantId,
                                                  @Field("EmpId") String empId,
                                                  @Field("Ids") String ids);

    /**
     * DocTypeCode narrows the pending list. The same key is sent by getApproval, getReject and
     * getSendback together with DocId.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipApproveReject/GetApprovePendingRequestZipConnect")
    public Call<PendingApprovalListPojo> getPendingApprovalList(@Field("EnterpriseId") String enterpriseId,
                                                                @Field("APIKey") String apiKey,
                                                                @Field("TenantId") String tenantId,
                                                                @Field("UserId") String userId,
                                                                @Field("DocTypeCode") String docTypeCode);

    /**
     * Sends APIKey first, then the identity fields, a FromDate/ToDate range and DocTypeCode. The
     * reply is parsed into PendingRequestListPojo.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipLeaveManagement/GetEmpApprovalStatusAPI")
    public Call<PendingRequestListPojo> getPendingRequestList(@Field("APIKey") String apiKey,
                                                              @Field("EnterpriseId") String enterpriseId,
                                                              @Field("TenantId") String tenantId,
                                                              @Field("EmployeeId") String employeeId,
                                                              @Field("FromDate") String fromDate,
                                                              @Field("ToDate") String toDate,
                                                              @Field("DocTypeCode") String docTypeCode);

    /**
     * getApproval, getReject and getSendback have the same nine parameters in the same order and
     * differ only in path. Choosing the method is what decides the action. Remarks is sent as
     * given, and a null omits it.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipApproveReject/DocumentApprove")
    public Call<AllStatusPojo> getApproval(@Field("APIKey") String APIKey,
                                           @Field("EnterpriseId") String EnterpriseId,
                                           @Field("TenantId") String TenantId,
                                           @Field("DeviceId") String DeviceId,
                                           @Field("UserId") String UserId,
                                           @Field("DocTypeCode") String DocTypeCode,
                                           @Field("DocId") String DocId,
                                           @Field("EmployeeId") String EmployeeId,
                                           @Field("Remarks") String Remarks);

    /**
     * Has the same signature and field order as getApproval. Only the DocumentReject path differs.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipApproveReject/DocumentReject")
    public Call<AllStatusPojo> getReject(@Field("APIKey") String APIKey,
                                         @Field("EnterpriseId") String EnterpriseId,
                                         @Field("TenantId") String TenantId,
                                         @Field("DeviceId") String DeviceId,
                                         @Field("UserId") String UserId,
                                         @Field("DocTypeCode") String DocTypeCode,
                                         @Field("DocId") String DocId,
                                         @Field("EmployeeId") String EmployeeId,
                                         @Field("Remarks") String Remarks);

    /**
     * Has the same signature and field order as getApproval. Only the DocumentSentBack path
     * differs.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipApproveReject/DocumentSentBack")
    public Call<AllStatusPojo> getSendback(@Field("APIKey") String APIKey,
                                           @Field("EnterpriseId") String EnterpriseId,
                                           @Field("TenantId") String TenantId,
                                           @Field("DeviceId") String DeviceId,
                                           @Field("UserId") String UserId,
                                           @Field("DocTypeCode") String DocTypeCode,
                                           @Field("DocId") String DocId,
                                           @Field("EmployeeId") String EmployeeId,
                                           @Field("Remarks") String Remarks);

    /**
     * Shares CancelLeaveListPojo with getCancelLeaveTransList. This one sends no date range.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipLeaveCancellation/GetMyLeaveCancellationList")
    public Call<CancelLeaveListPojo> getCancelLeaveList(@Field("APIKey") String apiKey,
                                                        @Field("EnterpriseId") String enterpriseId,
                                                        @Field("TenantId") String tenantId,
                                                        @Field("EmpId") String empId);

    /**
     * LeaveTypeIds is a single String, so any list of leave type ids is joined by the caller. The
     * reply uses the same type as getCancelLeaveList.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipLeaveCancellation/GetApprovedLeaveRequestList")
    public Call<CancelLeaveListPojo> getCancelLeaveTransList(@Field("APIKey") String apiKey,
                                                             @Field("EnterpriseId") String enterpriseId,
                                                             @Field("TenantId") String tenantId,
                                                             @Field("EmpId") String empId,
                                                             @Field("FromDate") String fromDate,
                                                             @Field("ToDate") String toDate,
                                                             @Field("LeaveTypeIds") String leaveTypeIds);

    /**
     * Sends the identity block of EnterpriseId, APIKey and TenantId, and parses the reply into
     * CancelLeaveTypePojo.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipLeaveCancellation/LeaveCancellationPolicy")
    public Call<CancelLeaveTypePojo> getLeaveCancellationPolicy(@Field("EnterpriseId") String enterpriseId,
                                                                @Field("APIKey") String apiKey,
                                                                @Field("TenantId") String tenantId);

    /**
     * LeaveIds carries every selected leave in one String field. The reply is parsed into
     * CheckInPojo.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipLeaveCancellation/InsertLeaveCancellationRequest")
    public Call<CheckInPojo> saveLeaveCancellationRequest(@Field("APIKey") String apiKey,
                                                          @Field("EnterpriseId") String enterpriseId,
                                                          @Field("TenantId") String tenantId,
                                                          @Field("EmpId") String empId,
                                                          @Field("LeaveIds") String leaveIds);

    /**
     * Sends only EnterpriseId, TenantId and Ids, with no employee identifier.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipLeaveCancellation/DeleteLeaveCancellationRequest")
    public Call<CheckInPojo> deleteCancelLeaveRequest(@Field("EnterpriseId") String enterpriseId,
                                                      @Field("TenantId") String tenantId,
                                                      @Field("Ids") String ids);

    /**
     * The date keys on the wire are FromDate_API and ToDate_API, while the Java parameters are
     * named fromDate and toDate. Only the annotation values are sent. IsPDF is text, and the reply
     * is parsed into FilePathPojo, like the payslip and report calls.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipLeaveManagement/GetLeaveSummaryDetail")
    public Call<FilePathPojo> getLeaveSummary(@Field("EnterpriseId") String enterpriseId,
                                              @Field("APIKey") String apiKey,
                                              @Field("TenantId") String tenantId,
                                              @Field("TenantName") String tenantName,
                                              @Field("EmpId") String empId,
                                              @Field("LeaveTypeId") String leaveTypeId,
                                              @Field("FromDate_API") String fromDate,
                                              @Field("ToDate_API") String toDate,
                                              @Field("IsPDF") String isPdf);

    /**
     * The experience list goes as one JSON text field, PEDetailsJsonString. The reply is parsed
     * into ProfilePojo.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipEmployeeDetail/EmployeeExperinaceEdit")
    public Call<ProfilePojo> getAddedExperience(@Field("APIKey") String apiKey,
                                                @Field("EnterpriseId") String enterpriseId,
                                                @Field("TenantId") String tenantId,
                                                @Field("EmpId") String empId,
                                                @Field("PEDetailsJsonString") String pEDetailsJsonString);

    /**
     * Sends APIKey, EnterpriseId and TenantId, and parses the reply into QualificationPojo.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipEmployeeDetail/GetQualification")
    public Call<QualificationPojo> getQualification(@Field("APIKey") String apiKey,
                                                    @Field("EnterpriseId") String enterpriseId,
                                                    @Field("TenantId") String tenantId);

    /**
     * The education list goes as one JSON text field, EDUDetailsJsonString, and the reply uses
     * ProfilePojo like the skill and experience edits.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipEmployeeDetail/EmployeeEducationEdit")
    public Call<ProfilePojo> getAddedEducation(@Field("APIKey") String apiKey,
                                               @Field("EnterpriseId") String enterpriseId,
                                               @Field("TenantId") String tenantId,
                                               @Field("EmpId") String empId,
                                               @Field("EDUDetailsJsonString") String eDUDetailsJsonString);

    /**
     * Sends three fields with APIKey first, and parses the reply into SkillPojo.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipEmployeeDetail/GetSkill")
    public Call<SkillPojo> getSkill(@Field("APIKey") String apiKey,
                                    @Field("EnterpriseId") String enterpriseId,
                                    @Field("TenantId") String tenantId);


    /**
     * Filters by LocationName and ActiveStatus, both sent as caller text. The reply is parsed into
     * EmployeeDiretoryPojo.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipEmployeeDetail/EmployeeDirectory")
    public Call<EmployeeDiretoryPojo> getEmployeeDirectoryList(@Field("EnterpriseId") String enterpriseId,
                                                               @Field("APIKey") String apiKey,
                                                               @Field("TenantId") String tenantId,
                                                               @Field("LocationName") String locationName,
                                                               @Field("ActiveStatus") String activeStatus);


    /**
     * SalaryMonth and SalaryYear are Strings here, unlike the int month and year fields of
     * getAttendanceReport. The caller must format them, for example "3" and "2024".
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipEmployeeDetail/EmployeePayslip")
    public Call<FilePathPojo> getPayslipfile(@Field("APIKey") String APIKey,
                                             @Field("EnterpriseId") String EnterpriseId,
                                             @Field("TenantId") String TenantId,
                                             @Field("EmpId") String EmpId,
                                             @Field("SalaryMonth") String SalaryMonth,
                                             @Field("SalaryYear") String SalaryYear);


    /**
     * Sends the same path and fields as getMyWorkDashBoard. Calling either builds an identical
     * request parsed into MyWorkDashBoardPojo. LoginTenantId is sent alongside TenantId.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipTMSTaskMaster/GetTaskCountList")
    public Call<MyWorkDashBoardPojo> myWorkDashBoard(@Field("APIKey") String apiKey,
                                                     @Field("EnterpriseId") String enterpriseId,
                                                     @Field("TenantId") String tenantId,
                                                     @Field("LoginTenantId") String loginTenantId,
                                                     @Field("TaskOwner") String taskOwner,
                                                     @Field("UserId") String userId);

    /**
     * Posts to the same path as getViewLeavePendingApprovalAndRequestDetail with the same six
     * fields. The method chosen decides only which Pojo the reply is parsed into.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipApproveReject/GetViewApprovalRequestDetailZipConnect")
    public Call<ViewIndentPendingApprovalAndRequestDetailPojo> getViewIndentPendingApprovalAndRequestDetail(@Field("APIKey") String apiKey,
                                                                                                            @Field("EnterpriseId") String enterpriseId,
                                                                                                            @Field("TenantId") String tenantId,
                                                                                                            @Field("EmployeeId") String employeeId,
                                                                                                            @Field("Id") String id,
                                                                                                            @Field("DocTypeCode") String docTypeCode);

    /**
     * Has the same path and fields as the indent variant above. This method parses the reply into
     * ViewLeavePendingApprovalAndRequestDetailPojo instead.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipApproveReject/GetViewApprovalRequestDetailZipConnect")
    public Call<ViewLeavePendingApprovalAndRequestDetailPojo> getViewLeavePendingApprovalAndRequestDetail(@Field("APIKey") String apiKey,
                                                                                                          @Field("EnterpriseId") String enterpriseId,
                                                                                                          @Field("TenantId") String tenantId,
                                                                                                          @Field("EmployeeId") String employeeId,
                                                                                                          @Field("Id") String id,
                                                                                                          @Field("DocTypeCode") String docTypeCode);

    /**
     * Sends sixteen form fields, every filter as a String, including the three priority flags and
     * the paging values. Since a null argument drops its key, an unused filter can be passed as
     * null rather than an empty string, and the server then sees no such field.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipTMSTaskMaster/GetTaskList")
    public Call<ListOfTaskPojo> getListOfTask(@Field("APIKey") String apiKey,
                                              @Field("EnterpriseId") String enterpriseId,
                                              @Field("TenantId") String tenantId,
                                              @Field("UserId") String userId,
                                              @Field("Assignedtome") String assignedtome,
                                              @Field("AssignedByme") String assignedByme,
                                              @Field("Iamfollowing") String iamfollowing,
                                              @Field("PriorityHigh") String priorityHigh,
                                              @Field("PriorityNormal") String priorityNormal,
                                              @Field("PriorityLow") String priorityLow,
                                              @Field("StatusCode") String statusCode,
                                              @Field("ProjectId") String projectId,
                                              @Field("WorkspaceId") String workspaceId,
                                              @Field("SearchType") String searchType,
                                              @Field("PageNo") String pageNo,
                                              @Field("PageSize") String pageSize);

    /**
     * Builds the same request as myWorkDashBoard: same path, same fields, same response type.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipTMSTaskMaster/GetTaskCountList")
    public Call<MyWorkDashBoardPojo> getMyWorkDashBoard(@Field("APIKey") String apiKey,
                                                        @Field("EnterpriseId") String enterpriseId,
                                                        @Field("TenantId") String tenantId,
                                                        @Field("LoginTenantId") String loginTenantId,
                                                        @Field("TaskOwner") String taskOwner,
                                                        @Field("UserId") String userId);

    /**
     * Identifies the task by Id with the identity block, and parses the reply into
     * ViewTaskDetailPojo.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipTMSTaskMaster/ViewTask")
    public Call<ViewTaskDetailPojo> getViewTaskDetail(@Field("APIKey") String apiKey,
                                                      @Field("EnterpriseId") String enterpriseId,
                                                      @Field("TenantId") String tenantId,
                                                      @Field("Id") String id);

    /**
     * Ids is one String, so completing several tasks at once means joining their ids before the
     * call. UserId is sent with it.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipTMSTaskMaster/CompleteTask")
    public Call<AllStatusPojo> completeTask(@Field("APIKey") String apiKey,
                                            @Field("EnterpriseId") String enterpriseId,
                                            @Field("TenantId") String tenantId,
                                            @Field("UserId") String userId,
                                            @Field("Ids") String ids);

    /**
     * Takes a WorkspaceId, the same key that getListOfTask and getCreatedTask send. The reply is
     * parsed into WorkSpaceWiseUsersPojo.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipTMSTaskMaster/GetWorkspaceWiseUsers")
    public Call<WorkSpaceWiseUsersPojo> getUsersList(@Field("APIKey") String apiKey,
                                                     @Field("EnterpriseId") String enterpriseId,
                                                     @Field("TenantId") String tenantId,
                                                     @Field("WorkspaceId") String workspaceId);

    /**
     * Sends the identity block plus UserId, and parses the reply into WorkSpacePojo.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipTMSTaskMaster/GetWorkspaceList")
    public Call<WorkSpacePojo> getEmployeeWorkSpace(@Field("APIKey") String apiKey,
                                                    @Field("EnterpriseId") String enterpriseId,
                                                    @Field("TenantId") String tenantId,
                                                    @Field("UserId") String userId);

    /**
     * AddedBy, UserId and TaskOwner are three separate fields, each sent as given.
     * AssignedUserList packs all assignees into one String. Progress and DueDate are text, and
     * strAction with Id travel in the same body.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipTMSTaskMaster/CreateTask")
    public Call<AllStatusPojo> getCreatedTask(@Field("APIKey") String apiKey,
                                              @Field("EnterpriseId") String enterpriseId,
                                              @Field("TenantId") String tenantId,
                                              @Field("AddedBy") String addedBy,
                                              @Field("UserId") String userId,
                                              @Field("TaskOwner") String taskOwner,
                                              @Field("WorkspaceId") String workspaceId,
                                              @Field("Title") String title,
                                              @Field("Description") String description,
                                              @Field("AssignedUserList") String assignedUserList,
                                              @Field("DueDate") String dueDate,
                                              @Field("TaskPriorityCode") String taskPriorityCode,
                                              @Field("strAction") String strAction,
                                              @Field("Id") String id,
                                              @Field("Progress") String progress);

    /**
     * Sends EnterpriseId and TenantId only, and parses the reply into AttendanceTypeListPojo.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZIPAttendanceRegularization/GetAttendanceTypeAPI")
    public Call<AttendanceTypeListPojo> getAttendanceTypeList(@Field("EnterpriseId") String enterpriseId,
                                                              @Field("TenantId") String tenantId);

    /**
     * Sends EnterpriseId and TenantId only, and parses the reply into
     * RegularizationReasonListPojo.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZIPAttendanceRegularization/GetAttendanceRegularizationReasonsAPI")
    public Call<RegularizationReasonListPojo> getRegularizationReasonList(@Field("EnterpriseId") String enterpriseId,
                                                                          @Field("TenantId") String tenantId);

    /**
     * The four salary month and year fields are ints, which Retrofit turns to text with toString,
     * so 3 becomes "3". An int cannot be null, so these four keys are present in every request,
     * unlike the String fields. No TenantId is declared.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZIPAttendanceRegularization/GetMyAttendanceReport")
    public Call<FilePathPojo> getAttendanceReport(@Field("EnterpriseId") String enterpriseId,
                                                  @Field("APIKey") String apiKey,
                                                  @Field("EmployeeId") String employeeId,
                                                  @Field("SalaryFromMonth") int SalaryFromMonth,
                                                  @Field("SalaryFromYear") int SalaryFromYear,
                                                  @Field("SalaryToMonth") int SalaryToMonth,
                                                  @Field("SalaryToYear") int SalaryToYear,
                                                  @Field("IsMyTeam") String isMyTeam,
                                                  @Field("IsEntireTeam") String isEntireTeam,
                                                  @Field("IsPDF") String isPdf);

    /**
     * The per-day details go as one JSON text field, StringAttendanceRegularizationDetails.
     * TotalDays is a String and is not worked out from FromDate and ToDate here.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZIPAttendanceRegularization/GetAttendanceRegularizationRequestAPI")
    public Call<CreateARPojo> createAttendanceRegularization(@Field("EnterpriseId") String enterpriseId,
                                                             @Field("TenantId") String tenantId,
                                                             @Field("EmployeeId") String employeeId,
                                                             @Field("FromDate") String fromDate,
                                                             @Field("ToDate") String toDate,
                                                             @Field("TotalDays") String totalDays,
                                                             @Field("Remarks") String remarks,
                                                             @Field("StringAttendanceRegularizationDetails") String stringAttendanceRegularizationDetails,
                                                             @Field("strAction") String strAction,
                                                             @Field("Id") String id);

    /**
     * Sends EnterpriseId, EmployeeId and a FromDate/ToDate range, with no TenantId or APIKey.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZIPAttendanceRegularization/GetEmpAttendanceRegList")
    public Call<EmpAttendanceRegListPojo> getEmpAttendanceRegList(@Field("EnterpriseId") String enterpriseId,
                                                                  @Field("EmployeeId") String employeeId,
                                                                  @Field("FromDate") String fromDate,
                                                                  @Field("ToDate") String toDate);

    /**
     * Sends APIKey first, then EnterpriseId, TenantId and EmployeeId. The reply is parsed into
     * AlertsListPojo.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZIPAttendanceRegularization/GetEmpAttendanceExceptionList")
    public Call<AlertsListPojo> getAlertsList(@Field("APIKey") String apiKey,
                                              @Field("EnterpriseId") String enterpriseId,
                                              @Field("TenantId") String tenantId,
                                              @Field("EmployeeId") String employeeId);

    /**
     * Has the same nine-field layout as deleteSentBackLeaveRequest, including the PKField/PKValue
     * pair and the date range, but posts to the attendance-regularization path.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZIPAttendanceRegularization/DeleteSentBackARRequest")
    public Call<CheckInPojo> deleteSentBackARRequest(@Field("EnterpriseId") String enterpriseId,
                                                     @Field("TenantId") String tenantId,
                                                     @Field("EmployeeId") String employeeId,
                                                     @Field("UserId") String userId,
                                                     @Field("Ids") String ids,
                                                     @Field("PKField") String pkField,
                                                     @Field("PKValue") String pkValue,
                                                     @Field("FromDate") String fromDate,
                                                     @Field("ToDate") String toDate);

    /**
     * Sends EmployeeId and a FromDate/ToDate range, and parses the reply into CreateARListPojo.
     * Its output fits the StringAttendanceRegularizationDetails field of
     * createAttendanceRegularization.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZIPAttendanceRegularization/AddDateWiseARData")
    public Call<CreateARListPojo> getCreateAttendanceRegList(@Field("EnterpriseId") String enterpriseId,
                                                             @Field("TenantId") String tenantId,
                                                             @Field("EmployeeId") String employeeId,
                                                             @Field("FromDate") String fromDate,
                                                             @Field("ToDate") String toDate);

    /**
     * The date keys are Att_Date and To_Date. IsMyTeam, IsEntireTeam and IsPDF are text flags, and
     * the reply is parsed into FilePathPojo.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZIPAttendanceRegularization/PunchReportData")
    public Call<FilePathPojo> getDateWisePunchReport(@Field("EnterpriseId") String enterpriseId,
                                                     @Field("APIKey") String apiKey,
                                                     @Field("TenantId") String tenantId,
                                                     @Field("TenantName") String tenantName,
                                                     @Field("EmployeeId") String employeeId,
                                                     @Field("Att_Date") String att_Date,
                                                     @Field("To_Date") String to_Date,
                                                     @Field("IsMyTeam") String isMyTeam,
                                                     @Field("IsEntireTeam") String isEntireTeam,
                                                     @Field("IsPDF") String isPdf);

    /**
     * ReporteeIds is one String, so several reportees are joined by the caller. Unlike
     * insertActivityLog, it sends no Id, IsOffline or attachment fields. The closing parenthesis
     * on its own line changes nothing about the request.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipMyTeamDailyAttendance/InsertDayActivity")
    public Call<InsertDayActivityPojo> insertDayActivity(@Field("EnterpriseId") String enterpriseId,
                                                         @Field("TenantId") String tenantId,
                                                         @Field("EmpId") String empId,
                                                         @Field("Action") String action,
                                                         @Field("Attendance_Date") String attendanceDate,
                                                         @Field("TempIn_out_PunchTime") String tempInOutPunchTime,
                                                         @Field("APILatitude") String apiLatitude,
                                                         @Field("APILongitude") String apiLongitude,
                                                         @Field("APILocation") String apiLocation,
                                                         @Field("ReporteeIds") String reporteeIds
    );

    /**
     * Sends EmployeeCode with EnterpriseId, TenantId and EmpId, and parses the reply into
     * DayActivityFromBarcodePojo.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipMyTeamDailyAttendance/GetDayActivityFromBarcode")
    public Call<DayActivityFromBarcodePojo> getDayActivityFromBarcode(@Field("EnterpriseId") String enterpriseId,
                                                                      @Field("TenantId") String tenantId,
                                                                      @Field("EmpId") String empId,
                                                                      @Field("EmployeeCode") String employeeCode
    );

    /**
     * Identifies the check-in by Id, with EmpId, and parses the reply into CheckInAttachmentPojo.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZIPCheckInMaster/CheckInAttachmentFromId")
    public Call<CheckInAttachmentPojo> checkInAttachmentDetail(@Field("EnterpriseId") String enterpriseId,
                                                               @Field("TenantId") String tenantId,
                                                               @Field("EmpId") String empId,
                                                               @Field("Id") String id);

    /**
     * Year is a String, so the caller passes text such as "2024". The reply is parsed into
     * HolidayCalenderPojo.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZipEmployeeDetail/GetEmpHolidayCalender")
    public Call<HolidayCalenderPojo> viewHolidayCalender(@Field("EnterpriseId") String enterpriseId,
                                                         @Field("TenantId") String tenantId,
                                                         @Field("EmpId") String empId,
                                                         @Field("Year") String year);

    /**
     * Sends EnterpriseId and TenantId only, and parses the reply into ARSettingsPojo.
     */
    @FormUrlEncoded
    @POST("ZipConnect/API/ZIPAttendanceRegularization/ARSettings")
    public Call<ARSettingsPojo> getARSettings(@Field("EnterpriseId") String enterpriseId,
                                              @Field("TenantId") String tenantId);
}
