package com.example.dc.zupubao.view.inter;

/**
 * The transfer and lease form.
 */
public interface IReleaseTransferLeaseAView extends IBaseView {
}
