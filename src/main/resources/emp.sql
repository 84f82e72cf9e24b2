CREATE TABLE emp (
  empno  NUMBER(4) PRIMARY KEY,
  ename  VARCHAR2(10),
  deptno NUMBER(2)
);
