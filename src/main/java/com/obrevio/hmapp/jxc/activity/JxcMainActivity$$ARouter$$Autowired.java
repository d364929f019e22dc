/*
 * Copies the "username", "password" and "isSalesman" intent extras into the matching public fields
 * of the JxcMainActivity passed as target. isSalesman keeps its current value when that extra is
 * absent.
 */
package com.obrevio.hmapp.jxc.activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class JxcMainActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The target must be a JxcMainActivity, or this cast throws ClassCastException.
        JxcMainActivity substitute = (JxcMainActivity)target;
            substitute.username = substitute.getIntent().getStringExtra("username");
            substitute.password = substitute.getIntent().getStringExtra("password");
            substitute.isSalesman = substitute.getIntent().getBooleanExtra("isSalesman", substitute.isSalesman);
    }
}
