package analysis.persistence;

import face.yoga.exercise.massage.skincare.database.CosmeticDatabase_Impl;

import app.strings.NetUtils;
import app.util.ViewUtils;

public final class ProductInsertAdapter extends s2.e_2 {
    public final ProductDaoImpl converters;

    public ProductInsertAdapter(ProductDaoImpl productDaoImpl, CosmeticDatabase_Impl cosmeticDatabase_Impl) {
        super(cosmeticDatabase_Impl);
        this.converters = productDaoImpl;
    }

    @Override
    public final String b() {
        return NetUtils.decodeString("", "");
    }

    @Override
    public final void d(x2.e_2 statement, Object obj) {
        ScanResult scanResult = (ScanResult) obj;
        statement.M(1, scanResult.id);
        statement.M(2, scanResult.addTime);
        statement.M(3, scanResult.state);
        statement.M(4, scanResult.isFav);
        statement.M(5, scanResult.favTime);
        String title = scanResult.title;
        if (title == null) {
            statement.m0(6);
        } else {
            statement.t(6, title);
        }
        statement.B(7, scanResult.score);
        String brand = scanResult.brand;
        if (brand == null) {
            statement.m0(8);
        } else {
            statement.t(8, brand);
        }
        String barcode = scanResult.barcode;
        if (barcode == null) {
            statement.m0(9);
        } else {
            statement.t(9, barcode);
        }
        String imageUrl = scanResult.imageUrl;
        if (imageUrl == null) {
            statement.m0(10);
        } else {
            statement.t(10, imageUrl);
        }
        ItemListJsonCodec itemListJsonCodec = this.converters.converters;
        statement.t(11, ItemListJsonCodec.toJson(scanResult.ingredients));
        statement.t(12, ViewUtils.joinIntegers(scanResult.dangerIndicator));
        String ext1 = scanResult.ext1;
        if (ext1 == null) {
            statement.m0(13);
        } else {
            statement.t(13, ext1);
        }
        String ext2 = scanResult.ext2;
        if (ext2 == null) {
            statement.m0(14);
        } else {
            statement.t(14, ext2);
        }
        String ext3 = scanResult.ext3;
        if (ext3 == null) {
            statement.m0(15);
        } else {
            statement.t(15, ext3);
        }
        String ext4 = scanResult.ext4;
        if (ext4 == null) {
            statement.m0(16);
        } else {
            statement.t(16, ext4);
        }
        String ext5 = scanResult.ext5;
        if (ext5 == null) {
            statement.m0(17);
        } else {
            statement.t(17, ext5);
        }
    }
}
