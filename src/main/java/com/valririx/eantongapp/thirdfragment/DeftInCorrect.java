/*
 * Shows a hazard acceptance form for one record and uploads the decision as JSON. The "tag" extra
 * selects department-internal acceptance (0) or safety-department acceptance (any other value); it
 * changes the title, which inputs are visible and which are required. The radio group sets
 * crossPath to 1 for pass or 2 for fail. The submit listener validates by crossPath and tag, then
 * hands the JSON from ObjToJson to BtnMainPresent. The BtnModelView methods show or hide a
 * progress dialog and report the ReturnResultBean outcome. Results from the rectifier chooser and
 * the result picker come back through onActivityResult.
 */
package com.valririx.eantongapp.thirdfragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.tjxm.safeassistantNew.R;
import com.valririx.eantongapp.BaseActivity;
import com.valririx.eantongapp.thirdfragment.model.BtnModelView;
import com.valririx.eantongapp.thirdfragment.model.FlowUploadLisBean;
import com.valririx.eantongapp.thirdfragment.model.ReturnResultBean;
import com.valririx.eantongapp.thirdfragment.present.BtnMainPresent;
import com.valririx.eantongapp.view.CustomSpinnerActivity;

public class DeftInCorrect extends BaseActivity implements BtnModelView {
    /**
     * Passed on to ChooseModifyMan so the chooser knows which record it serves.
     */
    String recordID;
    /**
     * 流程类型
     */
    int tag;
    /**
     * 验收原因
     */
    EditText editReason;
    /**
     * 验收结论组
     */
    RadioGroup radiogroup;
    /**
     * 判定是否通过
     */
    int crossPath = 0;
    /**
     * 选择整改人
     */
    private LinearLayout chooseMan;
    /**
     * 姓名
     */
    private TextView manName;
    /**
     * 对隐患责任人的处理结果
     */
    private TextView Textspinner;
    /**
     * 隐患责任人处理结果布局
     */
    private LinearLayout resultCode_for_person_Layout;
    /**
     * Holds the safety department's opinion input. It is visible only when tag is not 0.
     */
    private LinearLayout dispose_opinion_for_person_Layout;
    /**
     * Holds the responsible-person input. It is shown for tag 0 and hidden for other tags.
     */
    private LinearLayout danger_person_in_charge_Layout;
    /**
     * 隐患责任人输入框
     */
    EditText danger_person_in_charge;
    /**
     * 安全部门填写的对隐患责任人的处理意见
     */
    EditText dispose_opinion_for_person;
    /**
     * 对隐患责任人的处理结果
     */
    EditText resultCode_for_person;
    /**
     * The submit button. Its listener is set in click().
     */
    Button commite;
    /**
     * 保存用户信息
     */
    private String uid;
    /**
     * 流程ID
     */
    private String flowid;
    /**
     * 等待控件
     */
    private ProgressDialog dialog;
    /**
     * 选择人员
     */
    private String deftid = "";
    /**
     * 保存选择的处理结果
     */
    private String ResponsibleResultspinnerContent = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deft_in_correct);
        // A missing uid or processid becomes an empty string, which is still sent in the JSON.
        SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
        uid = sp.getString("uid", "");
        flowid = sp.getString("processid", "");
        // The activity must be started with extras, since getInt is called on this bundle. A
        // missing "tag" reads as 0, which means internal acceptance.
        Bundle bundle = getIntent().getExtras();
        tag = bundle.getInt("tag");
        recordID = bundle.getString("recordID");
        initView();
        titleBar();
        addLintener();
    }

    private void addLintener() {
        // Request code 3. The chosen text is detected in onActivityResult by result code 3, not by
        // this request code.
        Textspinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), CustomSpinnerActivity.class);
                startActivityForResult(intent, 3);
            }
        });
    }

    public void titleBar() {
        String title;
        // Only tag 0 gets the internal title; every other value gets the safety-department title.
        if (tag == 0)
            title = "部门内部验收";
        else
            title = "安全部门验收";
        View view = findViewById(R.id.deft_in_title_bar);
        ShowTitle(view, title, true);
        final ImageView iv = (ImageView) view.findViewById(R.id.person_setting);
        iv.setImageResource(R.drawable.return_button);
        iv.setVisibility(View.VISIBLE);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 初始化控件
     */
    public void initView() {
        chooseMan = (LinearLayout) findViewById(R.id.deft_choose_man);
        dispose_opinion_for_person_Layout = (LinearLayout) findViewById(R.id.dispose_opinion_for_person_Layout);
        danger_person_in_charge_Layout = (LinearLayout) findViewById(R.id.danger_person_in_charge_Layout);
        resultCode_for_person_Layout = (LinearLayout) findViewById(R.id.resultCode_for_person_Layout);
        //隐患责任人处理结果
        Textspinner = (TextView) findViewById(R.id.Textspinner);
        //选择整改人
        manName = (TextView) findViewById(R.id.man_name);
        ChooseManClick(chooseMan);
        ChooseManClick(manName);
        radiogroup = (RadioGroup) findViewById(R.id.add_radio_group);
        //验收原因
        editReason = (EditText) findViewById(R.id.edit_reason);
        //隐患责任人输入框
        danger_person_in_charge = (EditText) findViewById(R.id.danger_person_in_charge);
        //对隐患责任人的处理意见输入框
        dispose_opinion_for_person = (EditText) findViewById(R.id.dispose_opinion_for_person);
        //对隐患责任人的处理结果
        resultCode_for_person = (EditText) findViewById(R.id.resultCode_for_person);
        //提交按钮
        commite = (Button) findViewById(R.id.turn_down_commite);
        click(commite);
        selectResult(radiogroup);
        // Sets the visibility before any conclusion is picked. The pass branch of selectResult
        // repeats the same choice.
        if (tag == 0) {
            resultCode_for_person_Layout.setVisibility(View.VISIBLE);
            dispose_opinion_for_person_Layout.setVisibility(View.GONE);
            danger_person_in_charge_Layout.setVisibility(View.VISIBLE);
        } else {
            resultCode_for_person_Layout.setVisibility(View.GONE);
            dispose_opinion_for_person_Layout.setVisibility(View.VISIBLE);
            danger_person_in_charge_Layout.setVisibility(View.GONE);
        }
    }

    /**
     * 选择结论
     *
     * @param radioGroup
     */
    public void selectResult(RadioGroup radioGroup) {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Pass: hides the rectifier chooser, shows the tag-specific inputs and sets
                // crossPath to 1.
                switch (checkedId) {
                    case R.id.radio_hege:
                        chooseMan.setVisibility(View.GONE);
                        if (tag == 0) {
                            danger_person_in_charge_Layout.setVisibility(View.VISIBLE);
                            resultCode_for_person_Layout.setVisibility(View.VISIBLE);
                        } else {
                            dispose_opinion_for_person_Layout.setVisibility(View.VISIBLE);
                        }
                        crossPath = 1;
                        break;
                    case R.id.radio_buhege:
                        // Only tag 1 redirects on fail. Tag 0, or any other non-zero tag, takes
                        // the else branch and sets crossPath to 2.
                        if (tag == 1) {
                            Intent itent = new Intent();
                            itent.setClass(DeftInCorrect.this, NoticeBookActivity.class);
                            Bundle bundle = new Bundle();
                            // NoticeBookActivity receives tag 2. This screen then finishes, so no
                            // upload happens from here and crossPath is left unchanged.
                            bundle.putInt("tag", 2);
                            itent.putExtras(bundle);
                            startActivity(itent);
                            finish();
                        } else {
                            // The responsibility inputs are hidden here, but any text already
                            // typed in them is still read on submit and included in the JSON.
                            chooseMan.setVisibility(View.VISIBLE);
                            dispose_opinion_for_person_Layout.setVisibility(View.GONE);
                            danger_person_in_charge_Layout.setVisibility(View.GONE);
                            resultCode_for_person_Layout.setVisibility(View.GONE);
                            crossPath = 2;
                        }
                        break;
                }
            }
        });
    }

    /**
     * 选择人员点击监听
     *
     * @param v
     */
    public void ChooseManClick(View v) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent itent = new Intent();
                itent.setClass(DeftInCorrect.this, ChooseModifyMan.class);
                Bundle bundle = new Bundle();
                // Request code 1. On RESULT_OK, onActivityResult stores the returned id in deftid.
                bundle.putInt("tag", 0);
                bundle.putString("recordID", recordID);
                itent.putExtras(bundle);
                startActivityForResult(itent, 1);
            }
        });
    }

    /**
     * 提交按钮监听
     *
     * @param v
     */
    public void click(View v) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four inputs are read on every click, whether visible or not, and all go into
                // ObjToJson.
                String reason = editReason.getText().toString().trim();
                String ResponsibilityPerson = danger_person_in_charge.getText().toString().trim();
                String ResponsibleResults = resultCode_for_person.getText().toString().trim();
                String ResponsibleOpinion = dispose_opinion_for_person.getText().toString().trim();
                // crossPath 0 means no conclusion has been picked yet, so nothing is uploaded.
                switch (crossPath) {
                    case 0:
                        //用户未选择验收结论
                        Toast.makeText(getApplicationContext(), "请选择验收结论", Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        //合格__判断用户是否填写验收原因及隐患责任人信息
                        if (reason.equals("")) {
                            Toast.makeText(getApplicationContext(), "请填写验收原因", Toast.LENGTH_SHORT).show();
                            break;
                        } else {
                            if (tag == 0) {
                                if (ResponsibilityPerson.equals("")) {
                                    Toast.makeText(getApplicationContext(), "请填写本条隐患的责任人姓名", Toast.LENGTH_SHORT).show();
                                    break;
                                } else {
                                    // The result must be non-empty and must not still be the
                                    // prompt text.
                                    if (ResponsibleResults.equals("请选择对隐患责任人处理结果") || ResponsibleResults.equals("") || ResponsibleResults == null) {
                                        Toast.makeText(getApplicationContext(), "请选择对隐患责任人的处理结果", Toast.LENGTH_SHORT).show();
                                        break;
                                    }
                                }
                            } else {
                                if (ResponsibleOpinion.equals("")) {
                                    Toast.makeText(getApplicationContext(), "请安全管理部门填写对隐患责任人处理意见", Toast.LENGTH_SHORT).show();
                                    break;
                                }
                            }
                            // A new presenter is created for each submit. This activity is passed
                            // both as the view for callbacks and as the context.
                            BtnMainPresent present = new BtnMainPresent(DeftInCorrect.this);
                            present.uploadData(DeftInCorrect.this, ObjToJson(reason, ResponsibilityPerson, ResponsibleResults, ResponsibleOpinion));
                            // This break keeps a pass from falling through into the fail case.
                            break;
                        }
                    case 2:
                        //不合格__选择整改人员
                        if (tag == 0) {//部门内部验收
                            if (deftid.equals("")) {
                                Toast.makeText(getApplicationContext(), "请选择整改人员", Toast.LENGTH_SHORT).show();
                                break;
                            } else {
                                if (reason.equals("")) {
                                    Toast.makeText(getApplicationContext(), "请填写验收原因", Toast.LENGTH_SHORT).show();
                                    break;
                                }
                            }
                        } else {
                            if (reason.equals("")) {
                                Toast.makeText(getApplicationContext(), "请填写验收原因", Toast.LENGTH_SHORT).show();
                                break;
                            }
                        }
                        BtnMainPresent present = new BtnMainPresent(DeftInCorrect.this);
                        present.uploadData(DeftInCorrect.this, ObjToJson(reason, ResponsibilityPerson, ResponsibleResults, ResponsibleOpinion));
                        break;
                }
            }
        });
    }

    /**
     * 转化为json数据
     *
     * @param content               验收原因
     * @param ResponsibilityPerson  隐患责任人姓名
     * @param ResponsibleResults    对隐患责任人处理结果
     * @param ResponsibleOpinion    安全部门填写的对隐患责任人的处理意见
     * @return
     */
    public String ObjToJson(String content, String ResponsibilityPerson, String ResponsibleResults, String ResponsibleOpinion) {
        FlowUploadLisBean bean = new FlowUploadLisBean();
        bean.setReason(content);
        bean.setResponsibilityPerson(ResponsibilityPerson);
        bean.setResponsibleOpinion(ResponsibleOpinion);
        bean.setResponsibleResults(ResponsibleResults);
        bean.setOperationUID(uid);
        bean.setFlowID(flowid);
        bean.setAssignID(deftid);
        // Status is "1" for pass or "2" for fail. ObjToJson is reached only after those values,
        // and on a pass assignID is whatever deftid holds, "" if no rectifier was chosen.
        bean.setStatus(String.valueOf(crossPath));
        return JSON.toJSONString(bean);
    }

    /**
     * 处理返回结果
     *
     * @param bean
     */
    @Override
    public void showList(ReturnResultBean bean) {
        // A flag of 1 counts as success and closes the screen. Any other flag shows the server
        // message and keeps the form open for another try.
        if (bean.getFlag() == 1) {
            Toast.makeText(getApplicationContext(), "提交成功", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(getApplicationContext(), bean.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 显示进度条
     */
    @Override
    public void ShowProgress() {
        // Each call creates a new dialog. HideProgress dismisses only the latest one and needs
        // ShowProgress to have run first, since dialog starts as null.
        dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("正在提交,请稍等");
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 隐藏进度条
     */
    @Override
    public void HideProgress() {
        dialog.dismiss();
    }

    @Override
    public void showFailInfo(String msg) {
        // The msg argument is not shown; a fixed network-error text is displayed instead.
        Toast.makeText(getApplicationContext(), "网络异常，请重新上传", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A null intent, such as when a picked screen is left without setting a result, changes
        // nothing.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case 1:
                        // The chosen id becomes assignID in the upload and satisfies the rectifier
                        // check for a tag 0 fail.
                        deftid = intent.getStringExtra("id");
                        String name = intent.getStringExtra("name");
                        manName.setText("已选择:" + name);
                        break;
                    default:
                        break;
                }
            }
            // This is checked independently of requestCode. Result code 3 carries "ResultContent"
            // for the responsible-result field.
            if (resultCode == 3) {
                ResponsibleResultspinnerContent = bundle.getString("ResultContent");
                resultCode_for_person.setText(ResponsibleResultspinnerContent);
                // Puts the cursor after the inserted text. For example, a 4-character result
                // places the cursor at 4.
                resultCode_for_person.setSelection(ResponsibleResultspinnerContent.length());
            }
        }
    }
}
